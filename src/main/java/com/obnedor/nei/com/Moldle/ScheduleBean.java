/*
 * Holds a code, a count and a list of Serializable schedule records with id, title, content,
 * creation time, day date, start time, remind time and tbname.
 */
package com.obnedor.nei.com.Moldle;

import java.io.Serializable;
import java.util.List;

public class ScheduleBean {
    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String content;
        private String createTime;
        /**
         * The date and time fields are all text, so ordering or comparing them needs parsing in
         * the format the data uses.
         */
        private String dayDate;
        private String startTime;
        private String remindTime;
        private String tbname;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getCreateTime() { return createTime; }
        public String getDayDate() { return dayDate; }
        public String getStartTime() { return startTime; }
        public String getRemindTime() { return remindTime; }
        public String getTbname() { return tbname; }
    }
}
