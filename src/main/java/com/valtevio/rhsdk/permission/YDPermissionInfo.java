package com.valtevio.rhsdk.permission;

/**
 * A permission group the game explains to the user: its group name (also the icon's name) and
 * the name shown under the icon.
 */
public class YDPermissionInfo {
    private final String group;
    private final String cname;

    public YDPermissionInfo(String group, String cname) {
        this.group = group;
        this.cname = cname;
    }

    public String getGroup() {
        return group;
    }

    public String getCname() {
        return cname;
    }
}
