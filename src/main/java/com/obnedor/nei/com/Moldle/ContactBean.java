/*
 * Models a two-level contact tree for an expandable list. Each DataBean is a group and each
 * ContactPerson an entry under it. DataBean extends AbstractExpandableItem and reports item type 0
 * at level 0, while ContactPerson reports type 1, so a multi-type adapter can pick a row layout
 * per type. Both nested classes are Serializable.
 */
package com.obnedor.nei.com.Moldle;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * The children an expandable adapter opens come from the AbstractExpandableItem parent.
     * Nothing in this class copies contactList into it, so callers must add the sub-items
     * themselves.
     */
    public static class DataBean extends AbstractExpandableItem<DataBean.ContactPerson> implements MultiItemEntity, Serializable {
        private int id;
        private String name;
        /**
         * Text rather than a boolean, so checks on it must compare strings.
         */
        private String isEdited;
        /**
         * Starts as an empty list, so getContactList is non-null unless the field is overwritten.
         */
        private List<ContactPerson> contactList = new ArrayList<>();

        public int getId() { return id; }
        public String getName() { return name; }
        public String getIsEdited() { return isEdited; }
        public List<ContactPerson> getContactList() { return contactList; }

        /**
         * Type 0 at level 0 marks a top-level group row.
         */
        @Override
        public int getItemType() { return 0; }

        @Override
        public int getLevel() { return 0; }

        public static class ContactPerson implements MultiItemEntity, Serializable {
            private int id;
            private int processId;
            private String contactName;
            private String contactPhone;
            private String contactJob;
            private String contactEmail;
            private String remark;
            private String companyName;
            /**
             * Not part of equals or hashCode, so toggling it does not move a person within a
             * HashSet or HashMap.
             */
            private boolean select;

            public int getId() { return id; }
            public int getProcessId() { return processId; }
            public String getContactName() { return contactName; }
            public void setContactName(String contactName) { this.contactName = contactName; }
            public String getContactPhone() { return contactPhone; }
            public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
            public String getContactJob() { return contactJob; }
            public void setContactJob(String contactJob) { this.contactJob = contactJob; }
            public String getContactEmail() { return contactEmail; }
            public void setContactEmail(String contactEmail) { this.contactEmail = contactEmail; }
            public String getRemark() { return remark; }
            public void setRemark(String remark) { this.remark = remark; }
            public void setCompanyName(String companyName) { this.companyName = companyName; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }

            /**
             * Type 1 tells a person row apart from a group row, which is type 0.
             */
            @Override
            public int getItemType() { return 1; }

            // 修改后服务器返回新对象, 按 id 认同一联系人
            @Override
            public boolean equals(Object o) { return o instanceof ContactPerson && ((ContactPerson) o).id == id; }

            /**
             * Agrees with equals: two persons with id 7 are equal and both hash to 7, whatever
             * their other fields.
             */
            @Override
            public int hashCode() { return id; }
        }
    }
}
