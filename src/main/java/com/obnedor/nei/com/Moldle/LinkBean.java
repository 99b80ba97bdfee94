/*
 * Groups link entries by stage. Each DataBean has an id, a stage name and a list of LinkListBean
 * entries. Each entry carries int ids for type, stage, link and process, plus names, pass values
 * and a check flag. Only LinkListBean is Serializable, so one entry can be passed alone but a
 * whole DataBean cannot.
 */
package com.obnedor.nei.com.Moldle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinkBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String stageName;
        /**
         * Starts empty, so getLinkList is non-null unless the field is replaced.
         */
        private List<LinkListBean> linkList = new ArrayList<>();

        public int getId() { return id; }
        public String getStageName() { return stageName; }
        public List<LinkListBean> getLinkList() { return linkList; }

        public static class LinkListBean implements Serializable {
            private int id;
            private int typeId;
            private int stageId;
            private int linkId;
            private int processId;
            private String name;
            private String linkName;
            /**
             * isPass and isPassStr are both text and separate fields. Neither is derived from the
             * other here.
             */
            private String isPass;
            private String isPassStr;
            /**
             * Not transient, so its state is serialized with the entry. It starts false.
             */
            private boolean check;

            public int getId() { return id; }
            public int getTypeId() { return typeId; }
            public int getStageId() { return stageId; }
            public int getLinkId() { return linkId; }
            public int getProcessId() { return processId; }
            public String getName() { return name; }
            public String getLinkName() { return linkName; }
            public String getIsPass() { return isPass; }
            public String getIsPassStr() { return isPassStr; }
            public boolean isCheck() { return check; }
            public void setCheck(boolean check) { this.check = check; }
        }
    }
}
