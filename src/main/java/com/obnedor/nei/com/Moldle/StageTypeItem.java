/*
 * Holds a list of entries tied by int ids to a process, type, stage and link. Each entry has a
 * name, key and default value as text plus int type and isWrite.
 */
package com.obnedor.nei.com.Moldle;

import java.util.List;

public class StageTypeItem {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private int processId;
        private int typeId;
        private int stageId;
        private int linkId;
        private String name;
        private String key;
        private String defaultValue;
        /**
         * The only field with a setter, so an entry's type can be changed on the client after it
         * is filled.
         */
        private int type;
        /**
         * An int rather than a boolean, and it has a getter but no setter.
         */
        private int isWrite;

        public int getId() { return id; }
        public int getProcessId() { return processId; }
        public int getTypeId() { return typeId; }
        public int getStageId() { return stageId; }
        public int getLinkId() { return linkId; }
        public String getName() { return name; }
        public String getKey() { return key; }
        public String getDefaultValue() { return defaultValue; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getIsWrite() { return isWrite; }
    }
}
