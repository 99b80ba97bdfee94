/*
 * Recursive node: each LevelBean may hold child LevelBeans in data, so nesting can go to any
 * depth. open is a settable flag that starts false and is serialized along with the rest.
 */
package com.obnedor.nei.com.Moldle;

import java.io.Serializable;
import java.util.List;

public class LevelBean implements Serializable {
    private int id;
    private int linkId;
    private String name;
    private String icon;
    /**
     * Null until filled, so a node without children may return null from getData. setData replaces
     * the whole child list.
     */
    private List<LevelBean> data;
    private boolean open;

    public int getId() { return id; }
    public int getLinkId() { return linkId; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public List<LevelBean> getData() { return data; }
    public void setData(List<LevelBean> data) { this.data = data; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
}
