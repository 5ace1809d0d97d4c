package com.vivo.unionsdk;

/**
 * Tells the SDK's own screens apart from the game's: their activity class names.
 */
public class ActivityNameChecker {
    private static final String SDK_PREFIX = "com.vivo.unionsdk.";

    /**
     * True for an activity that belongs to the SDK (web page, shortcut router, plugin host).
     */
    public static boolean isTargetActivity(String className) {
        return className != null && className.startsWith(SDK_PREFIX);
    }

    /**
     * True for the SDK's web page activity, where login runs.
     */
    public static boolean isLoginActivity(String className) {
        return "com.vivo.unionsdk.cookie.WebPageActivity".equals(className);
    }
}
