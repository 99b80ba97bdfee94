/*
 * Holds a list of records, each giving a stage name, link name, creation time and process name as
 * text.
 */
package com.obnedor.nei.com.Moldle;

import java.util.ArrayList;
import java.util.List;

public class MileStoneBean {
    /**
     * Initialised empty, so getData is non-null unless the field is overwritten.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String stageName;
        private String linkName;
        private String createTime;
        private String processName;

        public String getStageName() { return stageName; }
        public String getLinkName() { return linkName; }
        public String getCreateTime() { return createTime; }
        public String getProcessName() { return processName; }
    }
}
