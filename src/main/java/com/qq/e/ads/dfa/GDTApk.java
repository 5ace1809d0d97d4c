package com.qq.e.ads.dfa;

/** A downloaded app that is not installed yet, as shown to the host. */
public interface GDTApk {
    String getAppName();

    String getDesc();

    String getLogoUrl();

    String getPackageName();

    String getTitle();
}
