/*
 * Pairs a name and an age string, fixed at construction, with a select flag that starts false and
 * can be toggled.
 */
package com.obnedor.nei.com.Moldle;

public class JavaBean {
    private String name;
    private String age;
    private boolean select;

    public JavaBean(String name, String age) {
        this.name = name;
        this.age = age;
    }

    public String getName() { return name; }
    public String getAge() { return age; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
