package com.ss.android.downloadlib.guide.install;

/** Told when the install flow may go on. */
public interface InstallGuideCallback {
    void proceed();
}
