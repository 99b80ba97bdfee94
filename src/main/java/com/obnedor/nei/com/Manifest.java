/*
 * Holds two permission name strings as constants inside a nested permission class.
 */
package com.obnedor.nei.com;

/**
 * 存放权限
 */

public final class Manifest {
    public static final class permission {
        public static final String READ = "com.obnedor.nei.com.fileprovider.READ";
        public static final String JPUSH_MESSAGE = "com.obnedor.nei.com.permission.JPUSH_MESSAGE";
    }
}
