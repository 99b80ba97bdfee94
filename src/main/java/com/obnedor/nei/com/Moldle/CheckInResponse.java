/*
 * Holds a check-in list reply with a code, a count and a list of records. Each record has address,
 * process name, time, attendance name, image and company name as strings. There are no setters or
 * constructors, so values are filled from outside the class's code.
 */
package com.obnedor.nei.com.Moldle;

import java.util.List;

public class CheckInResponse {
    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String address;
        private String processName;
        private String time;
        private String attendanceName;
        private String image;
        private String companyName;

        public String getAddress() { return address; }
        public String getProcessName() { return processName; }
        public String getTime() { return time; }
        public String getAttendanceName() { return attendanceName; }
        public String getImage() { return image; }
        public String getCompanyName() { return companyName; }
    }
}
