package com.valtevio.rhsdk.bean;

/**
 * SDK-wide state. state: 1 not initialised, 2 initialising, 3 initialised, 4 needs login,
 * 5 login pending, 6 logged in.
 */
public class UConfigs {
    public static int state = 1;
    /** Failed server verifications; more than 3 block further logins. */
    public static int loginErrorNum = 0;
    public static boolean isHWNewLogin = false;
    /** URL scheme of pages that open outside the in-app web view. */
    public static String FLAG = "ydsdk://";
}
