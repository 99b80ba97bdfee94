/*
 * The outer class holds no data. DatasBean carries a message's title, content and creation time,
 * read through getters.
 */
package com.obnedor.nei.com.Moldle;

public class MessageDetail {

    public static class DatasBean {
        private String title;
        private String content;
        private String createTime;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getCreateTime() { return createTime; }
    }
}
