/*
 * Pairs a name with an int icon value, both set once in the constructor and read-only afterwards.
 * It is Serializable, so it can travel whole in an Intent.
 */
package com.obnedor.nei.com.Moldle;

import java.io.Serializable;

public class HomeItem implements Serializable {
    private String name;
    private int icon;

    public HomeItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() { return name; }
    public int getIcon() { return icon; }
}
