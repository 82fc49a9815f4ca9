package com.vivo.unionsdk.shortcut;

import android.graphics.Bitmap;

/**
 * One dynamic-shortcut rule the server sends: what the shortcut shows and opens, for which app
 * versions and when. Rules sort by priority, highest first.
 */
public class RuleItem implements Comparable<RuleItem> {
    private long id;
    private int type;
    private String name;
    private String iconUrl;
    private int priority;
    private String linkUrl;
    private String versionRange;
    private String excludedVersions;
    private long startTime;
    private long endTime;
    private String pkgName;
    private Bitmap iconBitmap;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRuleId() {
        return id;
    }

    public String getShortcutId() {
        return String.valueOf(id);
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

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getJumpUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getVersionRange() {
        return versionRange;
    }

    public void setVersionRange(String versionRange) {
        this.versionRange = versionRange;
    }

    public String getExcludedVersions() {
        return excludedVersions;
    }

    public void setExcludedVersions(String excludedVersions) {
        this.excludedVersions = excludedVersions;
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

    public String getPkgName() {
        return pkgName;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setData(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    @Override
    public int compareTo(RuleItem other) {
        return Integer.compare(other.priority, priority);
    }
}
