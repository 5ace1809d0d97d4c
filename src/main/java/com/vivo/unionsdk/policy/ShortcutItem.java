package com.vivo.unionsdk.policy;

import android.graphics.Bitmap;

/**
 * One launcher shortcut the server policy offers: its label, link, icon, priority and the
 * versions and time window it applies to. Higher priority sorts first.
 */
public class ShortcutItem implements Comparable<ShortcutItem> {
    private long id;
    private int type;
    private String name;
    private String iconUrl;
    private Bitmap icon;
    private int priority;
    private String link;
    private String desc;
    private String component;
    private String versionRange;
    private String versionInList;
    private long startTime;
    private long endTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Bitmap getIconBitmap() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getUrl() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDesc() {
        return desc;
    }

    public String getComponent() {
        return component;
    }

    public String getVersionRange() {
        return versionRange;
    }

    public void setVersionRange(String versionRange) {
        this.versionRange = versionRange;
    }

    public String getVersionInList() {
        return versionInList;
    }

    public void setVersionInList(String versionInList) {
        this.versionInList = versionInList;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public int compareTo(ShortcutItem other) {
        return Integer.compare(other.priority, priority);
    }
}
