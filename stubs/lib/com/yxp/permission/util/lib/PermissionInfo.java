// Stand-in for yxp permission's PermissionInfo: one permission, by full and short name.
package com.yxp.permission.util.lib;

public class PermissionInfo {
    private final String name;

    public PermissionInfo(String name) {
        this.name = name;
    }

    /** The full name, e.g. android.permission.ACCESS_FINE_LOCATION. */
    public String getName() {
        return name;
    }

    /** The part after the last dot, e.g. ACCESS_FINE_LOCATION. */
    public String getShortName() {
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
