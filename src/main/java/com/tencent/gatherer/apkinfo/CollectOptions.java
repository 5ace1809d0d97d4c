package com.tencent.gatherer.apkinfo;

/**
 * What the host allows the version collector to do: collect at all, and parse the APK.
 */
public class CollectOptions {
    private final boolean collectEnabled;
    private final boolean apkParseEnabled;

    public CollectOptions(boolean collectEnabled, boolean apkParseEnabled) {
        this.collectEnabled = collectEnabled;
        this.apkParseEnabled = apkParseEnabled;
    }

    public boolean isCollectEnabled() {
        return collectEnabled;
    }

    public boolean isApkParseEnabled() {
        return apkParseEnabled;
    }
}
