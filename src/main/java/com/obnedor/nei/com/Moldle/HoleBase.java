/*
 * Generic list reply holding a code, a count and a List of T, so one class serves any element
 * type.
 */
package com.obnedor.nei.com.Moldle;

import java.util.List;

public class HoleBase<T> {
    private int code;
    private int count;
    private List<T> data;

    public int getCode() { return code; }
    public int getCount() { return count; }
    public List<T> getData() { return data; }
}
