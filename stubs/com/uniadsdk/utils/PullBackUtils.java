// Stand-in for the UniAd ad aggregator (com.uniadsdk), which is not rebuilt. No ad is ever clicked
// here, so the deep-link returns have nothing to do; the top activity and the pause flag keep what
// the callers set.
package com.uniadsdk.utils;

public final class PullBackUtils {
    private static String topAct;
    private static boolean adClickForPause;

    private PullBackUtils() {
    }

    public static void setTopAct(String name) {
        topAct = name;
    }

    public static boolean isAdClick() {
        return false;
    }

    public static boolean isAdClickForPause() {
        return adClickForPause;
    }

    public static void setIsAdClickForPause(boolean value) {
        adClickForPause = value;
    }

    public static void handleOnResumeDeepLink2() {
    }

    public static void handleOnPauseDeepLink() {
    }

    public static void handleDeepLinkStart() {
    }
}
