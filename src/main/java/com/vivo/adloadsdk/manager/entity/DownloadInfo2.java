package com.vivo.adloadsdk.manager.entity;

import java.util.List;
import java.util.Map;

/**
 * One ad plugin the loader knows of: its id, name, version, where its
 * file is and how far its download and install got.
 */
public class DownloadInfo2 {
    /** The plugin id. */
    public int id;
    public String title;
    public int versionCode;
    public List<Integer> ids;
    public Map<String, String> config;
    /** Load outcome of the last start: 2 failed to load, 4 and 5 crashed, others fine. */
    public int retryCount;
    public String checksum;
    /** 1 downloaded, 2 verified and installed. */
    public int state;
    public int size;
    /** The plugin file on disk. */
    public String url;
    public String coverUrl;
    public String filePath;
    public boolean enabled;
    public String packageName;
    public List<Map<String, String>> reports;
    public List<String> tags;
    /** Whether the plugin archive carries a config folder to unpack on install. */
    public boolean finished;

    public int getPluginId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** File name of the installed plugin: its id and version. */
    public String getApkName() {
        return id + "_" + versionCode;
    }

    public int getSize() {
        return size;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCompleted() {
        return finished;
    }

    @Override
    public String toString() {
        return "DownloadInfo2{id=" + id + ", title=" + title + ", versionCode=" + versionCode
                + ", state=" + state + ", url=" + url + ", packageName=" + packageName + "}";
    }
}
