// Stand-in for the UniAd ad aggregator (com.uniadsdk), which is not rebuilt. Its server-side switches
// (pull-back test groups, vivo skip mode) are off; the flags the callers set are kept for them to
// read; reports go to the log only.
package com.uniadsdk.utils;

import android.app.Activity;
import android.util.Log;

public final class AdUtils {
    private static final String TAG = "AdUtils";

    public static boolean isOnStop = false;
    public static boolean isPullBackEnd = false;

    private AdUtils() {
    }

    public static void doTDCommonReport(String event, String label, String value) {
        Log.d(TAG, "report " + event + " " + label + " " + value);
    }

    public static void onActivityResumed(Activity activity) {
    }

    public static void onActivityPaused(Activity activity) {
    }

    public static boolean isHitAV() {
        return false;
    }

    public static boolean isHitAndroid9() {
        return false;
    }

    public static boolean isHitAndroid10() {
        return false;
    }

    public static boolean isSkip() {
        return false;
    }
}
