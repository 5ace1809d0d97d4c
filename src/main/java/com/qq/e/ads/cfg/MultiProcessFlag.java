package com.qq.e.ads.cfg;

/** Set by the host when the SDK runs in more than one process of the app. */
public class MultiProcessFlag {
    private static volatile boolean multiProcess;

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
