package com.ss.android.socialbase.appdownloader;

public class UnknownSourceInstaller {
    public interface InstallResultListener {
    }
}
