package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.cache3.AndroidIdUtil;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.Locale;

/**
 * Device and SDK facts that requests and reports carry. Identifiers come from the consent-gated
 * providers (SysDeviceIdProvider, AndroidIdUtil); the rest from the platform.
 */
public class DeviceUtil {
    /** The platform number reports give for Android. */
    private static final int PLATFORM_ANDROID = 2;

    private static Context context() {
        return PluginRuntime.getInstance().getAppContext();
    }

    public static String getDeviceId() {
        return SysDeviceIdProvider.getDeviceId();
    }

    public static String getAndroidId() {
        return AndroidIdUtil.getAndroidId();
    }

    /** Apps can't read the IMEI on the Android versions this app targets. */
    public static String getImei() {
        return null;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceTag() {
        return Build.FINGERPRINT;
    }

    /** Model and Android release, as the user agent and plugin requests carry them. */
    public static String getDeviceInfo() {
        return Build.MODEL + ";Android " + Build.VERSION.RELEASE;
    }

    public static String getInfo() {
        return getDeviceInfo();
    }

    public static int getDeviceType() {
        return DeviceInfo.getDeviceType();
    }

    /** 1 for a low-end device (little memory or few cores), 3 for a high-end one, else 2. */
    public static int getDeviceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        long totalMb = 0;
        try {
            ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            totalMb = info.totalMem / (1024 * 1024);
        } catch (Throwable ignored) {
        }
        if (cores <= 4 || (totalMb > 0 && totalMb < 3 * 1024)) {
            return 1;
        }
        return cores >= 8 && totalMb >= 6 * 1024 ? 3 : 2;
    }

    /** The SDK's version number: the middle part of its version name (4.530.x gives 530). */
    public static int getSdkVersion() {
        String[] parts = SDKStatus.getSDKVersion().split("\\.");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1]) : Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The version the device's code paths are checked against; the SDK's own version. */
    public static int getRomVersion() {
        return getSdkVersion();
    }

    public static int getPluginVersion() {
        return SDKStatus.getPluginVersion();
    }

    public static Integer getPlatformId() {
        return PLATFORM_ANDROID;
    }

    /** The host app's version code, or null when it can't be read. */
    public static Integer getVersionCode() {
        try {
            Context context = context();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getCarrierName() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getNetworkOperatorName();
        } catch (Throwable t) {
            return null;
        }
    }

    /** The SIM's country code in upper case, else the locale's. */
    public static String getRegionCode() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String iso = tm == null ? null : tm.getSimCountryIso();
            if (!TextUtils.isEmpty(iso)) {
                return iso.toUpperCase(Locale.ROOT);
            }
        } catch (Throwable ignored) {
        }
        return Locale.getDefault().getCountry();
    }

    /** Whether the SIM says the device is outside mainland China; false without a SIM. */
    public static boolean isOverseas() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String iso = tm == null ? null : tm.getSimCountryIso();
            return !TextUtils.isEmpty(iso) && !"cn".equalsIgnoreCase(iso);
        } catch (Throwable t) {
            return false;
        }
    }

    /** Restricted mode: the host has turned personalised ads off (personalized state 1). */
    public static boolean isRestrictedMode() {
        Integer state = GlobalSetting.getPersonalizedState();
        return state != null && state == 1;
    }

    /** Whether reports go over the secure (https) address. */
    public static boolean isSecure() {
        return true;
    }

    public static Integer getNetworkType() {
        return PluginRuntime.getInstance().getPrefs().getNetworkType().getCode();
    }

    public static String getPrimaryValue() {
        return DeviceUtil2.getPrimaryNativeString();
    }

    public static String getSecondaryValue() {
        return DeviceUtil2.getSecondaryNativeString();
    }
}
