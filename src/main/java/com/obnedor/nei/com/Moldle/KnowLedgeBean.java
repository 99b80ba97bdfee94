/*
 * Holds a code, a count and a list of Serializable file records. Each record has an id, a
 * knowledgeId, a name, a file type, a type, a submit time and a size.
 */
package com.obnedor.nei.com.Moldle;

import java.io.Serializable;
import java.util.List;

public class KnowLedgeBean {
    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private int id;
        private int knowledgeId;
        private String name;
        private String fileType;
        private String type;
        private String submitTime;
        /**
         * A boxed Long, so it is null when absent. Unboxing it into a long without a check throws
         * NullPointerException.
         */
        private Long fileSize;

        public int getId() { return id; }
        public int getKnowledgeId() { return knowledgeId; }
        public String getName() { return name; }
        public String getFileType() { return fileType; }
        public String getType() { return type; }
        public String getSubmitTime() { return submitTime; }
        public Long getFileSize() { return fileSize; }
    }
}
