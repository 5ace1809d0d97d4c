package com.qq.e.comm.plugin.identity.provider;

import android.content.Context;

import com.qq.ads.comm.plugin.util.SysDeviceIdProvider;
import com.qq.e.comm.managers.setting.GlobalSetting;

/** The device id requests carry, read only after privacy consent. */
public class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public static String getKey() {
        return "device_id";
    }

    public static String getDeviceId(Context context) {
        return GlobalSetting.isAgreePrivacyStrategy() ? SysDeviceIdProvider.getDeviceId() : null;
    }

    public String getValue(Context context) {
        return getDeviceId(context);
    }
}
