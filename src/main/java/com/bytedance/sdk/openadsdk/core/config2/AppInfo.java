package com.bytedance.sdk.openadsdk.core.config2;

/**
 * The advertised app as an ad describes it: name, version, developer, privacy and permission pages,
 * size, rating and review count, and the two stages of a live reward with their duration.
 */
public class AppInfo {

    private String appName;
    private String name;
    private String versionName;
    private String developer;
    private String privacyUrl;
    private String permissionUrl;
    private int appSize;
    private int score;
    private int commentCount;
    private String firstStageData;
    private String secondStageData;
    private long duration;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    public int getAppSize() {
        return appSize;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getFirstStageData() {
        return firstStageData;
    }

    public void setFirstStageData(String firstStageData) {
        this.firstStageData = firstStageData;
    }

    public String getSecondStageData() {
        return secondStageData;
    }

    public void setSecondStageData(String secondStageData) {
        this.secondStageData = secondStageData;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private String info;

    /** The app's info text as the download data gives it. */
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    private String extraJson;
    private int progress;

    /** Extra JSON text of the app (none unless set). */
    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    /** The progress (percent) of the ad's video the page last reported. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
