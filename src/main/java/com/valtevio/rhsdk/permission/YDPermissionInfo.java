package com.valtevio.rhsdk.permission;

/**
 * A permission group the game asks for, with its display name.
 */
public class YDPermissionInfo {
    private final String group;
    private final String cname;

    public YDPermissionInfo(String group, String cname) {
        this.group = group;
        this.cname = cname;
    }

    /** The group's name (its icon is named after it). */
    public String getGroup() {
        return group;
    }

    /** The name shown to the user. */
    public String getCname() {
        return cname;
    }
}
