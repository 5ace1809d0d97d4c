// Stand-in for the UMeng analytics SDK (com.umeng.commonsdk), which is not served. It keeps what it
// is given (app key, channel, the policy grant) and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean policyGranted;
    private static boolean initialized;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
