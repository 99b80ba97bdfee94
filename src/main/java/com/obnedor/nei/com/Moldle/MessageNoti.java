/*
 * Holds a type and an id, both as strings, read through getters.
 */
package com.obnedor.nei.com.Moldle;

public class MessageNoti {
    private String type;
    private String id;

    public String getType() { return type; }
    public String getId() { return id; }
}
