/*
 * Holds a message list reply: a code, a count and records with id, title, content, creation time
 * and isRead.
 */
package com.obnedor.nei.com.Moldle;

import java.util.List;

public class MessageModle {
    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String title;
        private String content;
        private String createTime;
        /**
         * An int rather than a boolean. setIsRead changes it only on this object, and the values
         * it may take are not defined here.
         */
        private int isRead;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getCreateTime() { return createTime; }
        public int getIsRead() { return isRead; }
        public void setIsRead(int isRead) { this.isRead = isRead; }
    }
}
