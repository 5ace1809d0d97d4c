package com.bytedance.sdk.openadsdk.core;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config.AppConfig;
import com.bytedance.sdk.openadsdk.core.permission.PermissionChecker;
import com.bytedance.sdk.openadsdk.core.util.RomUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * The device and host-app identity that the SDK's requests and reports carry. App values come from
 * the SDK's init and the package manager (loaded into an AppConfig once at start, see
 * AdExtraInfo.initAppInfo); device values from the framework. Identifiers that the host's privacy
 * controller governs are given only when the caller says they may be used. The SDK's own device id
 * is a random id kept in the app's preferences, made on first use.
 */
public final class AppInfo {
    private static final String PREFS = "tt_sdk_app_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private static volatile AppConfig config;
    private static volatile AppConfig pending;
    private static volatile String deviceId;

    private AppInfo() {
    }

    private static Context context() {
        return AdSdkContext.getContext();
    }

    // ---- start: AdExtraInfo.initAppInfo fills a config and makes it current ----

    /** Starts a load into cfg. */
    public static void attach(AppConfig cfg) {
        pending = cfg;
    }

    /** Drops the values read so far, so they are read again. */
    public static void refresh() {
        config = null;
        deviceId = null;
    }

    /** Puts the SDK's init values (app id, name, channel) into cfg. */
    public static void register(AppConfig cfg) {
        if (cfg == null) {
            return;
        }
        SdkManager sdk = SdkManager.getInstance();
        cfg.setAppId(sdk.getAppId());
        cfg.setAppName(sdk.getAppName());
        cfg.setChannel(sdk.getChannel());
    }

    /** Puts the package name into cfg. */
    public static void prepare(AppConfig cfg) {
        Context context = context();
        if (cfg != null && context != null) {
            cfg.setPackageName(context.getPackageName());
        }
    }

    /** Puts the version and SDK levels from the package manager into cfg. */
    public static void load(AppConfig cfg) {
        Context context = context();
        if (cfg == null || context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cfg.setVersionName(info.versionName);
            cfg.setVersionCode(info.versionCode);
        } catch (Throwable ignored) {
        }
        ApplicationInfo app = context.getApplicationInfo();
        if (app != null) {
            cfg.setTargetSdk(app.targetSdkVersion);
            if (Build.VERSION.SDK_INT >= 24) {
                cfg.setMinSdk(app.minSdkVersion);
            }
        }
    }

    /** Makes cfg the current config. */
    public static void apply(AppConfig cfg) {
        if (cfg != null && cfg == pending) {
            config = cfg;
        }
    }

    /** Ends the load and makes sure the device id exists. */
    public static void commit() {
        pending = null;
        getDeviceId();
    }

    private static AppConfig config() {
        AppConfig cfg = config;
        if (cfg == null) {
            cfg = new AppConfig();
            register(cfg);
            prepare(cfg);
            load(cfg);
            config = cfg;
        }
        return cfg;
    }

    // ---- app ----

    public static String getAppId() {
        return config().getAppId();
    }

    public static String getAppName() {
        return config().getAppName();
    }

    /** The app's label as the launcher shows it. */
    public static String getAppDisplayName() {
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            return label != null ? label.toString() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getChannel() {
        return config().getChannel();
    }

    public static int getVersionCode() {
        return config().getVersionCode();
    }

    public static String getVersionName() {
        return config().getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getMinSdk() {
        return config().getMinSdk();
    }

    public static int getTargetSdk() {
        return config().getTargetSdk();
    }

    /** "debug" for a debuggable app, else "release". */
    public static String getBuildType() {
        Context context = context();
        boolean debug = context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debug ? "debug" : "release";
    }

    public static String getSdkVersionName() {
        return SdkInfo.versionName;
    }

    /** The media id the host registered at init. */
    public static String getMediaKey() {
        return SdkManager.getInstance().getMediaId();
    }

    /** The extra data the host handed in at init. */
    public static String getExtraData() {
        return SdkManager.getInstance().getExtraInfo();
    }

    /** The config value the host set on the default config provider. */
    public static String getValue() {
        return DefaultConfigProvider.getInstance().getConfigValue();
    }

    /** The package name, when the host lets the SDK report it. */
    public static String getAppTag(boolean allowed) {
        Context context = context();
        return allowed && context != null ? context.getPackageName() : null;
    }

    public static String queryAppTag(PermissionChecker permission) {
        return getAppTag(permission == null || permission.canUseUserMark());
    }

    // ---- device ids ----

    /** The SDK's own device id: random, made on first use and kept in the app's preferences. */
    public static String getDeviceId() {
        String id = deviceId;
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        synchronized (AppInfo.class) {
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            Context context = context();
            if (context == null) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            deviceId = id;
            return id;
        }
    }

    public static String getUid() {
        return getDeviceId();
    }

    public static String getUserIdentifier() {
        return getDeviceId();
    }

    public static String getDeviceKey() {
        return getDeviceId();
    }

    public static String getAndroidId() {
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSecondaryId() {
        return getAndroidId();
    }

    /** The Android id, when the host lets the SDK use the advertising id. */
    public static String getUserMark(boolean allowed) {
        return allowed ? getAndroidId() : null;
    }

    public static String queryUserMark(PermissionChecker permission) {
        return getUserMark(permission == null || permission.canUseOaid());
    }

    /** The Wi-Fi MAC as the framework gives it, when both flags allow it. */
    public static String getStatusUrl(boolean userMarkAllowed, boolean statusAllowed) {
        if (!userMarkAllowed || !statusAllowed) {
            return null;
        }
        WifiInfo info = getWifiInfo();
        return info != null ? info.getMacAddress() : null;
    }

    public static String queryStatusUrl(PermissionChecker permission) {
        return getStatusUrl(permission == null || permission.canUseUserMark(),
                permission == null || permission.canUseStatusUrl());
    }

    /** The build fingerprint, when both flags allow it. */
    public static String getExtInfo(boolean userMarkAllowed, boolean statusAllowed) {
        return userMarkAllowed && statusAllowed ? Build.FINGERPRINT : null;
    }

    public static String getDefaultExtInfo() {
        return getExtInfo(true, true);
    }

    public static String queryExtInfo(PermissionChecker permission) {
        return getExtInfo(permission == null || permission.canUseUserMark(),
                permission == null || permission.canUseStatusUrl());
    }

    /** The Wi-Fi gateway address, when allowed. */
    public static String getGatewayUrl(boolean allowed) {
        if (!allowed) {
            return null;
        }
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wifi != null ? wifi.getDhcpInfo() : null;
            if (dhcp == null || dhcp.gateway == 0) {
                return null;
            }
            int g = dhcp.gateway;
            return String.format(Locale.US, "%d.%d.%d.%d", g & 0xff, (g >> 8) & 0xff, (g >> 16) & 0xff, (g >> 24) & 0xff);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String queryGatewayUrl(PermissionChecker permission) {
        return getGatewayUrl(permission == null || permission.canUseOaid());
    }

    // ---- device ----

    public static String getPlatform() {
        return "android";
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getDeviceTag() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getHardwareInfo() {
        return Build.HARDWARE;
    }

    public static String getRuntimeInfo() {
        return System.getProperty("java.vm.version");
    }

    public static String getRomName() {
        return RomUtils.getRomVersion();
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /** "release" for a user build, else the build type. */
    public static String getQualityTag() {
        return "user".equals(Build.TYPE) ? "release" : Build.TYPE;
    }

    /** No update channel on this host. */
    public static String getUpgradeUrl() {
        return null;
    }

    /** The mobile network generation ("_" + the network type number), or "" without a telephony service. */
    public static String getMobileNetworkSuffix() {
        TelephonyManager manager = getTelephonyManager();
        if (manager == null) {
            return "";
        }
        try {
            return "_" + manager.getDataNetworkType();
        } catch (Throwable e) {
            return "";
        }
    }

    public static WifiInfo getWifiInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi != null ? wifi.getConnectionInfo() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static TelephonyManager getTelephonyManager() {
        Context context = context();
        return context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
    }

    /** Cell info needs a location permission and the host's leave to read it. */
    public static boolean canReadCellInfo() {
        com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem item = SdkManager.getInstance().getAdInfoItem();
        if (item != null && !item.isCellInfoAllowed()) {
            return false;
        }
        PermissionChecker checker = new PermissionChecker();
        return checker.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || checker.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
