package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK's build facts (version name and code, channel, type) and the few switches that the host
 * app sets at init (see TTAdSdk.init) and the rest of the SDK reads.
 */
public final class SdkInfo {

    public static final String VERSION = "6.4.0.6";
    public static final String SDK_VERSION = VERSION;
    public static final int VERSION_CODE = 6406;
    public static final String CHANNEL = "main";

    /** Type tag of this build, appended to the WebView user agent. */
    public static final String sdkType = "open_ad_sdk";
    public static final String sdkVersion = VERSION;
    public static final String versionName = VERSION;
    public static final int sdkVersionCode = VERSION_CODE;
    /** API level of the host that loaded the SDK; the SDK's own level unless the host says less. */
    public static volatile int versionCode = VERSION_CODE;
    public static volatile int version = VERSION_CODE;

    private static volatile boolean debug;
    private static volatile boolean liteMode;
    private static volatile boolean systemPlayer;
    private static volatile boolean cacheEnabled = true;

    private SdkInfo() {
    }

    /** True when the host turned on the SDK's debug mode. */
    public static boolean isEnabled() {
        return debug;
    }

    public static void setEnabled(boolean enabled) {
        debug = enabled;
    }

    public static boolean isLiteMode() {
        return liteMode;
    }

    public static void setLiteMode(boolean lite) {
        liteMode = lite;
    }

    public static boolean isSystemPlayerEnabled() {
        return systemPlayer;
    }

    public static void setSystemPlayerEnabled(boolean enabled) {
        systemPlayer = enabled;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /** Sets the host's API level, which gates features that need a newer host. */
    public static void setHostVersionCode(int code) {
        if (code > 0 && code < VERSION_CODE) {
            versionCode = code;
            version = code;
        }
    }

    public static String getVersionCode() {
        return String.valueOf(VERSION_CODE);
    }

    public static String getBuildVersion() {
        return VERSION + "-" + VERSION_CODE;
    }
}
