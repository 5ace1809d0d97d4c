package com.qq.e.comm.managers.setting;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings the host app gives the SDK: privacy consent, channel, personalisation and extra data.
 * Identifiers are read only after the host has agreed to the privacy strategy.
 */
public class GlobalSetting {
    private static volatile boolean agreePrivacyStrategy = true;
    private static volatile boolean agreeReadAndroidId = true;
    private static volatile boolean agreeReadDeviceId = true;
    private static volatile boolean enableMediationTool;
    private static volatile boolean enableVideoDownloadingCache = true;
    private static volatile Integer channel;
    private static volatile Integer personalizedState;
    private static final JSONObject settings = new JSONObject();
    private static final Map<String, String> extraUserData = new HashMap<>();
    private static final Map<String, String> preloadAdapterMaps = new HashMap<>();

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static boolean isAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static void setAgreeReadAndroidId(boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static boolean isAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }

    public static boolean isEnableMediationTool() {
        return enableMediationTool;
    }

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
    }

    public static boolean isEnableVideoDownloadingCache() {
        return enableVideoDownloadingCache;
    }

    public static void setEnableVideoDownloadingCache(boolean enable) {
        enableVideoDownloadingCache = enable;
    }

    public static Integer getChannel() {
        return channel;
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static Integer getPersonalizedState() {
        return personalizedState;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static JSONObject getSettings() {
        return settings;
    }

    public static Map<String, String> getExtraUserData() {
        return extraUserData;
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData.clear();
        if (data != null) {
            extraUserData.putAll(data);
        }
    }

    public static Map<String, String> getPreloadAdapterMaps() {
        return preloadAdapterMaps;
    }
}
