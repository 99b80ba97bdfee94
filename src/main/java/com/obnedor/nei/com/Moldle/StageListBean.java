/*
 * Holds a code, a count and a list of records tied by int ids to a process, type, stage and link.
 * Each record also has a link name, submit time, passStatus text and a boxed isPass.
 */
package com.obnedor.nei.com.Moldle;

import java.util.List;

public class StageListBean {
    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private int processId;
        private int typeId;
        private int stageId;
        private int linkId;
        private String linkName;
        private String submitTime;
        /**
         * passStatus is text while isPass is a nullable Integer. They are separate fields and
         * nothing here keeps them consistent.
         */
        private String passStatus;
        /**
         * Can be null, so unboxing it without a check throws NullPointerException.
         */
        private Integer isPass;

        public int getId() { return id; }
        public int getProcessId() { return processId; }
        public int getTypeId() { return typeId; }
        public int getStageId() { return stageId; }
        public int getLinkId() { return linkId; }
        public String getLinkName() { return linkName; }
        public String getSubmitTime() { return submitTime; }
        public String getPassStatus() { return passStatus; }
        public Integer getIsPass() { return isPass; }
    }
}
