package com.obnedor.nei.com.CallBack;

/**
 * EventBus event: type says what happened, message is a list position, dataBean the changed row.
 */
public class EventMessage {

    private final int type;
    private final int message;
    private Object dataBean;

    public EventMessage(int type, int message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getMessage() {
        return message;
    }

    public Object getDataBean() {
        return dataBean;
    }

    public void setDataBean(Object dataBean) {
        this.dataBean = dataBean;
    }
}
