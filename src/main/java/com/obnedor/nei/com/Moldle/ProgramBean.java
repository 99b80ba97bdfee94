/*
 * Holds a code, a count and a list of Serializable records, so a single record can be passed whole
 * between screens. Each record has an id, name and number, a type id and name, and a budget. It
 * also has leader, person in charge, phone and email, target and content text, and a process id
 * and name. Five role names each pair with an id string, followed by a stage name and an end flag.
 */
package com.obnedor.nei.com.Moldle;

import java.io.Serializable;
import java.util.List;

public class ProgramBean {
    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * Stored as text, like totalBudget, so any numeric use needs parsing.
         */
        private String number;
        private int typeId;
        private String typeName;
        private String totalBudget;
        private String leader;
        private String personCharge;
        private String phone;
        private String email;
        private String buildTarget;
        private String buildContent;
        private int processId;
        private String processName;
        /**
         * Each name here pairs with the field of the same prefix ending in Id below, such as
         * construct with constructId.
         */
        private String construct;
        private String design;
        private String build;
        private String manager;
        private String supervisor;
        /**
         * These ids are Strings, unlike id, typeId and processId, which are ints.
         */
        private String constructId;
        private String designId;
        private String buildId;
        private String managerId;
        private String supervisorId;
        private String stageName;
        /**
         * A boxed Integer that is null when absent. Unboxing it into an int without a check throws
         * NullPointerException.
         */
        private Integer isEnd;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getNumber() { return number; }
        public int getTypeId() { return typeId; }
        public String getTypeName() { return typeName; }
        public String getTotalBudget() { return totalBudget; }
        public String getLeader() { return leader; }
        public String getPersonCharge() { return personCharge; }
        public String getPhone() { return phone; }
        public String getEmail() { return email; }
        public String getBuildTarget() { return buildTarget; }
        public String getBuildContent() { return buildContent; }
        public int getProcessId() { return processId; }
        public String getProcessName() { return processName; }
        public String getConstruct() { return construct; }
        public String getDesign() { return design; }
        public String getBuild() { return build; }
        public String getManager() { return manager; }
        public String getSupervisor() { return supervisor; }
        public String getConstructId() { return constructId; }
        public String getDesignId() { return designId; }
        public String getBuildId() { return buildId; }
        public String getManagerId() { return managerId; }
        public String getSupervisorId() { return supervisorId; }
        public String getStageName() { return stageName; }
        public Integer getIsEnd() { return isEnd; }
    }
}
