package com.obnedor.nei.com.CallBack;

/**
 * EventBus event: type says what happened, message and s carry its text and object, bean a
 * position.
 */
public class MessageEvent {

    private final int type;
    private final String message;
    private final Object s;
    private int bean;

    public MessageEvent(int type, String message, Object s) {
        this.type = type;
        this.message = message;
        this.s = s;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Object getS() {
        return s;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }
}
