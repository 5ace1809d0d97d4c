/*
 * Gathers facts about the host app and the SDK. Thin getters forward to version, config and
 * user-agent helpers. The manifest metadata, app label and channel are looked up once and held in
 * static fields. getMetaData and getAppLabel fill their cache only on success, so a failed lookup
 * is tried again on the next call. getChannel reads in three tiers: the in-memory field, then
 * SharedConfigStore, then ChannelUtils, and writes a valid result back to both caches, while the
 * platform getters return fixed strings.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.utils.ChannelUtils;
import com.bytedance.sdk.component.utils.DeviceInfoUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.common.decrypt_string;

import java.util.Locale;

import org.json.JSONObject;

public class AppInfoUtils {

    /**
     * META-DATA
     */
    private static volatile String metaDataJson;

    /**
     * app名称
     */
    private static volatile String appName;


    /**
     * 渠道
     */
    private static String cachedChannel;

    public static String getSdkVersion() {
        return AdRuntimeUtils.getVersionName();
    }

    public static String getSdkConfigValue() {
        return SdkManager.getInstance ().getParamValue();
    }

    public static String getUserAgentInfo() {
        return DeviceInfoUtils.getUserAgent (AdSdkContext.getContext());
    }

    public static String getSdkVersionName() {
        return AppInfo.getSdkVersionName ();
    }

    public static String getMetaData(Context context) {
        try {
            if (metaDataJson != null) {
                return metaDataJson;
            }
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Used when ApplicationInfo is missing and for kept keys whose value is null.
            String defaultValue = decrypt_string.decrypt (new int[]{7358});
            if (appInfo == null) {
                return defaultValue;
            }
            JSONObject jsonObject = new JSONObject();
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.keySet() != null) {
                for (String key : metaData.keySet()) {
                    if (key != null) {
                        // Keeps only keys whose lowercase form contains a built-in substring; all
                        // other metadata is left out of the JSON.
                        if (key.toLowerCase().contains (decrypt_string.decrypt (new int[]{8503, 84, 95, 86, 89, 89, 82, 91}))) {
                            Object object = metaData.get(key);
                            jsonObject.putOpt(key, object != null
                                    ? object.toString() : defaultValue);
                        }
                    }
                }
            }
            metaDataJson = jsonObject.toString();
        } catch (Throwable ex) {
            // Any failure, including NameNotFoundException, is logged and leaves the cache as it
            // was, so the method returns null if nothing was cached earlier.
            LogUtils.error (decrypt_string.decrypt (new int[]{34588, 123, 121, 104, 93, 108, 108, 112, 117, 127, 125, 104, 117, 115, 114, 82, 125, 113, 121, 38}), new Object[]{ex});
        }
        return metaDataJson;
    }

    public static String getAppLabel(Context context) {
        if (appName != null) {
            return appName;
        }
        try {
            PackageManager packageManager = context.getApplicationContext()
                    .getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // getApplicationLabel returns a CharSequence. A failed cast or lookup ends in the
            // empty catch and leaves appName null, so the next call tries again.
            appName = (String) packageManager
                    .getApplicationLabel(applicationInfo);
        } catch (final Exception ignored) {
        }
        return appName;
    }

    public static int getTargetSdkVersion(Context context) {
        int version = 0;
        try {
            // Stays 0 when the package cannot be found.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    public static @HungeonFlag
    String getChannel() {
        String appChannelCacheKey = decrypt_string.decrypt (new int[]{6953, 72, 89, 89, 118, 90, 65, 72, 24});
        String defaultValue = decrypt_string.decrypt (new int[]{61789});
        try {
            if (!TextUtils.isEmpty(cachedChannel)) {
                return cachedChannel;
            } else {
                // The second argument is 30 * 24 * 3600 * 1000L = 2,592,000,000, thirty days in
                // milliseconds. The trailing L makes the product a long, since the value is larger
                // than Integer.MAX_VALUE (2,147,483,647).
                cachedChannel = SharedConfigStore.getInstance().getValue(appChannelCacheKey, 30
                        * 24 * 3600 * 1000L);
                if (!TextUtils.isEmpty(cachedChannel)) {
                    return cachedChannel;
                }

            }

            String channel = ChannelUtils.getChannel(AdSdkContext.getContext());
            if (isValidChannel(channel)) {
                // uppercase
                cachedChannel = channel.toUpperCase(Locale.getDefault());
                // save channel
                SharedConfigStore.getInstance().putValue(appChannelCacheKey, cachedChannel);
                return cachedChannel;
            }
        } catch (Exception ignored) {
        }
        // Reached when the channel is invalid or any step throws. Nothing is cached then, so the
        // next call tries the store and ChannelUtils again.
        return defaultValue;
    }

    /**
     * Accepts a channel only if splitting it on a built-in separator gives at least 20 parts and
     * at least one part differs from a built-in constant; a channel of 19 parts is rejected
     * whatever they contain.
     */
    private static boolean isValidChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        } else {
            String[] split = channel.split(decrypt_string.decrypt (new int[]{39313, 171}));
            if (split != null && split.length >= 20) {
                for (String s : split) {
                    if (!decrypt_string.decrypt (new int[]{15737, 73, 73}).equals(s)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Each of the three platform getters takes no input and returns the same constant string on
     * every call.
     */
    public static String getPlatformTag() {
        return decrypt_string.decrypt (new int[]{42315, 122, 120, 124, 122});
    }

    public static String getPlatformLabel() {
        return decrypt_string.decrypt (new int[]{65195, 196, 219, 206, 197, 244, 197, 206, 220, 216});
    }

    public static String getPlatformCode() {
        return decrypt_string.decrypt (new int[]{60332, 154, 130, 152, 130, 154, 130, 154});
    }
}
