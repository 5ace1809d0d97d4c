package com.qq.e.comm.plugin.identity.provider;

import com.qq.e.comm.plugin.cache3.DeviceInfoCache;
import com.qq.e.comm.plugin.cache3.IdProvider;

/** The shared provider of the device-id payload that requests carry, and its request key. */
public class DeviceInfoProvider {
    private static final IdProvider INSTANCE = new DeviceInfoCache();

    public static IdProvider getInstance() {
        return INSTANCE;
    }

    public static String getKey() {
        return "device_ids";
    }
}
