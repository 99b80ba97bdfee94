/*
 * Holds a list of records with submitting company, submitter, action, link name, submit time,
 * verify comment and verify status as text, plus an expand flag.
 */
package com.obnedor.nei.com.Moldle;

import java.util.ArrayList;
import java.util.List;

public class TrendsModle {
    /**
     * Initialised empty, so getData is non-null unless the field is replaced.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String submitCompany;
        private String submitName;
        private String actionName;
        private String linkName;
        private String submitTime;
        private String verifyIdea;
        private String verifyStatus;
        /**
         * Private, with isExpand and setExpand as accessors. It starts false and is changed only
         * through setExpand.
         */
        private boolean isExpand;

        public String getSubmitCompany() { return submitCompany; }
        public String getSubmitName() { return submitName; }
        public String getActionName() { return actionName; }
        public String getLinkName() { return linkName; }
        public String getSubmitTime() { return submitTime; }
        public String getVerifyIdea() { return verifyIdea; }
        public String getVerifyStatus() { return verifyStatus; }
        public boolean isExpand() { return isExpand; }
        public void setExpand(boolean expand) { isExpand = expand; }
    }
}
