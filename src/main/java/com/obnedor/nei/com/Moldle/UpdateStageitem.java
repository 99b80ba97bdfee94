/*
 * Describes a form read from data: a list of top-level config entries, a list of groups of child
 * entries, and a list of verification records. Entry fields are read through getters. The only
 * setters are setType on a top-level entry and setDefaultValue on a child entry, so callers can
 * change only those values.
 */
package com.obnedor.nei.com.Moldle;

import java.util.ArrayList;
import java.util.List;

public class UpdateStageitem {
    /**
     * configList starts empty, so callers always get a list even when nothing fills it. The other
     * two lists start null and need a null check before use.
     */
    private List<ConfigListBean> configList = new ArrayList<>();
    private List<List<ConfigChildListBean>> configChildList;
    private List<VerBean> verifyList;

    public List<ConfigListBean> getConfigList() { return configList; }
    public List<List<ConfigChildListBean>> getConfigChildList() { return configChildList; }
    public List<VerBean> getVerifyList() { return verifyList; }

    public static class ConfigListBean {
        private String key;
        private String name;
        private String defaultValue;
        private int type;
        private int isWrite;

        public String getKey() { return key; }
        public String getName() { return name; }
        public String getDefaultValue() { return defaultValue; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getIsWrite() { return isWrite; }
    }

    public static class ConfigChildListBean {
        private String key;
        private String name;
        private String defaultValue;
        private int type;
        private int isWrite;

        public String getKey() { return key; }
        public String getName() { return name; }
        public String getDefaultValue() { return defaultValue; }
        /**
         * Overwrites the value in place, so anyone holding the same list sees the change.
         */
        public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
        public int getType() { return type; }
        public int getIsWrite() { return isWrite; }
    }
}
