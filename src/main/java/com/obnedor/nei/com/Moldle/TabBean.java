/*
 * Holds a name, an int id and a check flag. The name and id are fixed at construction, while
 * setIscheck can change the flag.
 */
package com.obnedor.nei.com.Moldle;

public class TabBean {
    private String name;
    private int id;
    private boolean ischeck;

    public TabBean(String name, int id, boolean ischeck) {
        this.name = name;
        this.id = id;
        this.ischeck = ischeck;
    }

    public String getName() { return name; }
    public int getId() { return id; }
    public boolean isIscheck() { return ischeck; }
    public void setIscheck(boolean ischeck) { this.ischeck = ischeck; }
}
