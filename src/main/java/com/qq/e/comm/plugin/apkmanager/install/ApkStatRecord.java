package com.qq.e.comm.plugin.apkmanager.install;

/**
 * How one package's APK flow went, as the download, confirm, install and open steps mark it.
 * Every field is one digit that the reports pack into a code (see ApkReporter.getPackageCode).
 */
public class ApkStatRecord {
    public int ones;
    public int tens;
    public int hundreds;
    public int thousands;
    public boolean flag;
    public int tensSub;
    public int hundredsSub;
    public int code;
    public int stage;
    public int phase;
    public int scene;
    public int state;
    public int source;
    public int openMode;
    public int confirmMode;
    public int installMode;
    public int installResult;
    public int launchSource;
    public int triggerSource;
}
