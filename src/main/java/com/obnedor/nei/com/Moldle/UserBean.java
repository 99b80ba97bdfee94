/*
 * A serializable user record with id, token, username, name and sex, read through getters only.
 * Its fixed serialVersionUID lets a stored copy be read back. sex is an Integer and may be null.
 */
package com.obnedor.nei.com.Moldle;

import java.io.Serializable;

public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String token;
    private String username;
    private String name;
    private Integer sex;

    public int getId() { return id; }
    public String getToken() { return token; }
    public String getUsername() { return username; }
    public String getName() { return name; }
    public Integer getSex() { return sex; }
}
