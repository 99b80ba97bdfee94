/*
 * Holds a code, a count and a list of request records. Each record carries ints for id, type and
 * approval status. It also has start, end, submit and approval times, reason, user and approver
 * names, approval comment, process name and total time as text. It ends with send ids and the
 * people it was sent to. sendUserList reuses ContactBean's ContactPerson, so its entries compare
 * by id.
 */
package com.obnedor.nei.com.Moldle;

import java.util.List;

public class HolidayResponse {
    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        /**
         * type and approveStatus are plain ints, so unfilled values read as 0. Their meanings are
         * not defined in this class.
         */
        private int type;
        private int approveStatus;
        private String startTime;
        private String endTime;
        private String submitTime;
        private String reason;
        private String userName;
        private String approveName;
        private String approveTime;
        private String approveIdea;
        private String processName;
        private String totalTime;
        /**
         * Text kept apart from sendUserList. Nothing here keeps the two in step.
         */
        private String sendIds;
        private List<ContactBean.DataBean.ContactPerson> sendUserList;
        /**
         * Public and without a getter, so callers read the field directly. setExpand is its only
         * method, and it starts false.
         */
        public boolean isExpand;

        public int getId() { return id; }
        public int getType() { return type; }
        public int getApproveStatus() { return approveStatus; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public String getSubmitTime() { return submitTime; }
        public String getReason() { return reason; }
        public String getUserName() { return userName; }
        public String getApproveName() { return approveName; }
        public String getApproveTime() { return approveTime; }
        public String getApproveIdea() { return approveIdea; }
        public String getProcessName() { return processName; }
        public String getTotalTime() { return totalTime; }
        public String getSendIds() { return sendIds; }
        public List<ContactBean.DataBean.ContactPerson> getSendUserList() { return sendUserList; }
        public void setExpand(boolean expand) { isExpand = expand; }
    }
}
