package com.qq.e.comm.plugin.identity.provider;

import android.content.Context;

import com.qq.e.comm.managers.setting.GlobalSetting;

/**
 * The device's advertising id (OAID). It is read only after privacy consent, and only when the
 * host hands one in (the OAID service of the device vendor is not part of this app).
 */
public class OaidProvider {
    private static final OaidProvider INSTANCE = new OaidProvider();
    private static volatile String oaid;

    public static OaidProvider getInstance() {
        return INSTANCE;
    }

    public static String getKey() {
        return "oaid";
    }

    /** Keeps the OAID the host obtained. */
    public static void setOaid(String value) {
        oaid = value;
    }

    public static String getOaid(Context context) {
        return GlobalSetting.isAgreePrivacyStrategy() ? oaid : null;
    }

    public static String get(Context context) {
        return getOaid(context);
    }

    public String getValue(Context context) {
        return getOaid(context);
    }
}
