/*
 * Holds a list of steps, each with a name text, an int progress level and an int present progress
 * value.
 */
package com.obnedor.nei.com.Moldle;

import java.util.ArrayList;
import java.util.List;

public class ProcessBean {
    /**
     * Initialised empty, so getData is non-null unless the field is replaced.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int progressLevel;
        private String name;
        private int presentProgress;

        public int getProgressLevel() { return progressLevel; }
        public String getName() { return name; }
        public int getPresentProgress() { return presentProgress; }
    }
}
