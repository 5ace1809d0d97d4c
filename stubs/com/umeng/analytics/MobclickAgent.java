// Stand-in for the UMeng analytics SDK (com.umeng.analytics), which is not served. It keeps the
// signed-in profile it is given and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode;
    private static String profileProvider;
    private static String profileId;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String provider, String id) {
        profileProvider = provider;
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileId = null;
    }

    public static void onKillProcess(Context context) {
    }
}
