/*
 * PersonBean.DataBean is write-only. It has setters for company and process ids, company name and
 * contact name, email, phone, job and remark, but no getters. Its values can therefore be read
 * from outside only by code that reads fields directly, such as reflection.
 */
package com.obnedor.nei.com.Moldle;

public class PersonBean {

    public static class DataBean {
        /**
         * Plain ints, so ids that are never set stay 0.
         */
        private int companyId;
        private int processId;
        private String companyName;
        private String contactEmail;
        private String contactName;
        private String contactPhone;
        private String contactJob;
        private String remark;

        public void setCompanyId(int companyId) { this.companyId = companyId; }
        public void setProcessId(int processId) { this.processId = processId; }
        public void setCompanyName(String companyName) { this.companyName = companyName; }
        public void setContactEmail(String contactEmail) { this.contactEmail = contactEmail; }
        public void setContactName(String contactName) { this.contactName = contactName; }
        public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
        public void setContactJob(String contactJob) { this.contactJob = contactJob; }
        public void setRemark(String remark) { this.remark = remark; }
    }
}
