/*
 * Collects device, screen, OS and network facts for the SDK's requests and reports. Build values
 * such as the build id, codename and release are read lazily and cached in volatile fields; the
 * release and gatherer id use locked double checks. Screen metrics, density and status-bar height
 * are filled only by refresh(), so their getters return 0 or null until it has run. Several values
 * come from gdtadv.getobjresult. Small alias methods hand the network type, operator, density and
 * width to other callers.
 */
package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class DeviceInfo {

    private final Context appContext;
    /**
     * Build.MODEL, captured at construction.
     */
    public final String model;
    /** The device id, device tag and model value that reports and feature block lists read. */
    public final String deviceId = DeviceUtil.getDeviceId();
    public final String deviceTag = DeviceUtil.getDeviceTag();
    public final String configValue = Build.MODEL;
    private String orientationName;
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int screenHeight;
    /**
     * Volatile so that getGathererId's double-checked locking publishes a fully set value to other
     * threads.
     */
    private volatile String gathererId;
    private int densityDpi;
    private volatile String releaseVersion;
    private volatile String codename;
    private volatile String buildId;
    private String language;
    private volatile String userAgent;
    private volatile String cachedRelease;
    private int statusBarHeight;
    private volatile String fieldTag;
    /**
     * Budget of real permission checks, created on the first check after SDK 23 from the data
     * store; Integer.MAX_VALUE when no value is configured.
     */
    private AtomicInteger remainingChecks;
    private boolean permissionGranted;
    /**
     * Starts at 0, so the first checkPermissionGranted call always does a real check.
     */
    private long lastCheckTime;

    /**
     * Static, so it is shared by every instance, and the CDMA and GSM overloads write the same
     * field. The first value read is kept for the life of the process.
     */
    private static Integer cellId;

    public DeviceInfo(Context context) {
        this.model = Build.MODEL;
        this.appContext = context.getApplicationContext();
    }

    /**
     * When the app declares density support, pixels become density-independent units: for example,
     * 1080 px at density 3.0 gives 360. Otherwise the raw pixel count is returned.
     */
    private int adjustForScreen(float densityScale, int deviceValue) {
        if ((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) != 0) {
            return (int) ((float) deviceValue / densityScale);
        }
        return deviceValue;
    }

    /**
     * Only the first call reads the location; later calls return the cached id whatever location
     * they are given.
     */
    private int getCellId(CdmaCellLocation cl) {
        if (cellId == null) {
            cellId = cl.getBaseStationId();
        }

        return cellId;
    }

    private int getCellId(GsmCellLocation gl) {
        if (cellId == null) {
            cellId = gl.getCid();
        }
        return cellId;
    }

    /**
     * At SDK 3 or below it returns a fixed 120 instead of the metrics' densityDpi.
     */
    private int getDensityDpi(DisplayMetrics dm) {
        boolean sdkAbove3 = true;
        int version = this.getSdkInt();
        if (version <= 3) {
            sdkAbove3 = false;
        }
        return sdkAbove3 ? dm.densityDpi : 120;
    }

    private DisplayMetrics resolveDisplayMetrics(Context context) {
        Resources res = context.getResources();
        return res.getDisplayMetrics();
    }

    /**
     * Above SDK 3 the height is divided by the density through adjustForScreen; otherwise raw
     * pixels are used.
     */
    private int resolveScreenHeight(DisplayMetrics metrics) {
        boolean sdkAbove3 = true;
        int sdk = this.getSdkInt();
        if (sdk <= 3) {
            sdkAbove3 = false;
        }
        return sdkAbove3 ? this.adjustForScreen(metrics.density, metrics.heightPixels) : metrics.heightPixels;
    }

    private int resolveScreenWidth(DisplayMetrics metrics) {
        boolean sdkAbove3 = true;
        int sdk = this.getSdkInt();
        if (sdk <= 3) {
            sdkAbove3 = false;
        }
        return sdkAbove3 ? this.adjustForScreen(metrics.density, metrics.widthPixels) : metrics.widthPixels;
    }

    private String queryRelease() {
        return (String) gdtadv.getobjresult(457, 0, this);
    }

    /**
     * Only when DeviceUtil.getRomVersion() is at least 460 does it look up a named integer
     * resource in the app's own package. A missing resource (id 0) or any failure gives 0.
     */
    private int queryStatusBarHeight() {
        int sdk = DeviceUtil.getRomVersion();
        boolean osVersion9Above = sdk >= 460;
        int result = 0;
        if (osVersion9Above) {
            Resources mResources = null;
            try {
                mResources = appContext.getResources();
            } catch (Throwable e) {
                return 0;
            }

            int resourceId = 0;
            try {
                resourceId = mResources.getIdentifier(decrypt_string.decrypt(new int[]{3463, 234, 238, 233, 216, 244, 228, 245, 226, 226, 233, 216, 240, 238, 227, 243, 239, 216, 229, 242, 228, 236, 226, 243}), decrypt_string.decrypt(new int[]{41816, 49, 54, 44, 61, 63, 61, 42}), appContext.getPackageName());
                if (resourceId == 0) {
                    return 0;
                }
            } catch (Throwable e) {
                return 0;
            }
            try {
                result = appContext.getResources().getInteger(resourceId);
            } catch (Throwable e) {
                return 0;
            }
        }
        return result;
    }

    /**
     * Falls back to 3 on failure, which sends the density and screen-size methods down their
     * low-SDK branches.
     */
    public int getSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * True only when the device-id setting is not allowed by DeviceUtil2 and the user has agreed
     * to device-id reading in GlobalSetting.
     */
    public static boolean canReadDeviceId() {
        boolean disabled = !DeviceUtil2.isSettingAllowed(decrypt_string.decrypt(new int[]{4066, 134, 135, 148, 139, 129, 135, 189, 139, 134}));
        return disabled && GlobalSetting.isAgreeReadDeviceId();
    }

    public String getBuildId() {
        if (null == this.buildId) {
            this.buildId = Build.ID;
        }
        return this.buildId;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    /**
     * Only the first non-empty value is kept; later calls are ignored. If the marker text appears
     * after index 0, everything from the character before it onward is dropped: a marker at index
     * 40 keeps characters 0 to 38.
     */
    public void setUserAgent(String userAgent) {
        String modifiedUserAgent = userAgent;
        if (!TextUtils.isEmpty(userAgent) && TextUtils.isEmpty(this.userAgent)) {
            String targetString = decrypt_string.decrypt(new int[]{38243, 36, 39, 55, 46, 12, 1, 48, 39, 40});
            int index = userAgent.indexOf(targetString);
            if (index > 0) {
                modifiedUserAgent = userAgent.substring(0, index - 1);
            }

            this.userAgent = modifiedUserAgent;
        }

    }

    public int getCachedStatusBarHeight() {
        return this.statusBarHeight;
    }

    /**
     * Reads NetworkUtil directly, unlike getNetworkType, which maps the string from
     * queryNetworkType.
     */
    public NetworkType getDeviceType() {
        return NetworkUtil.getNetworkType();
    }

    public String queryNetworkType() {
        return (String) gdtadv.getobjresult(460, 0, this);
    }

    /**
     * Maps the queried string by exact match: four fixed values give MOBILE, two give WIFI and two
     * give ETHERNET. Null or any other string gives UNKNOWN.
     */
    public NetworkType getNetworkType() {
        String networkType = this.queryNetworkType();
        if (networkType != null) {
            if (!networkType.equals(decrypt_string.decrypt(new int[]{36968, 92, 94, 88, 88, 88})) && !networkType.equals(decrypt_string.decrypt(new int[]{38283, 191, 189, 187, 187, 185})) && !networkType.equals(decrypt_string.decrypt(new int[]{9450, 222, 220, 218, 218, 221})) && !networkType.equals(decrypt_string.decrypt(new int[]{2043, 207, 205, 203, 201, 203}))) {
                if (!networkType.equals(decrypt_string.decrypt(new int[]{19083, 191, 189, 187, 187, 186})) && !networkType.equals(decrypt_string.decrypt(new int[]{10855, 83, 81, 87, 87, 81}))) {
                    return !networkType.equals(decrypt_string.decrypt(new int[]{37469, 105, 107, 109, 109, 110})) && !networkType.equals(decrypt_string.decrypt(new int[]{26015, 171, 169, 175, 175, 170})) ? NetworkType.UNKNOWN : NetworkType.ETHERNET;
                } else {
                    return NetworkType.WIFI;
                }
            } else {
                return NetworkType.MOBILE;
            }
        } else {
            return NetworkType.UNKNOWN;
        }
    }

    /**
     * Double-checked locking runs the collector at most once per instance while it returns
     * non-null; a null result makes the next call try again.
     */
    public String getGathererId() {
        if (this.gathererId != null) {
            return this.gathererId;
        } else {
            synchronized (this) {
                if (this.gathererId == null) {
                    com.tencent.gatherer.apkinfo.CollectOptions options = new com.tencent.gatherer.apkinfo.CollectOptions(true, true);
                    this.gathererId = com.tencent.gatherer.apkinfo.ApkInfoCollector.getAppVersionTag(this.appContext, options);
                }
            }
            return this.gathererId;
        }
    }

    public String getCodename() {
        if (this.codename == null) {
            this.codename = Build.VERSION.CODENAME;
        }
        return this.codename;
    }

    /**
     * WIFI and ETHERNET get their own names; MOBILE, UNKNOWN and every other type share the
     * default name.
     */
    public String getNetworkName() {
        NetworkType nt = NetworkUtil.getNetworkType();
        if (nt == null) {
            return null;
        } else {
            String name;
            switch (nt) {
                case WIFI:
                    name = decrypt_string.decrypt(new int[]{4952, 45, 54, 51, 54, 55, 47});
                    break;
                case ETHERNET:
                    name = decrypt_string.decrypt(new int[]{57420, 59, 37});
                    break;
                default:
                    name = decrypt_string.decrypt(new int[]{25113, 124, 125});
            }

            return name;
        }
    }

    public int getDensityDpi() {
        return this.densityDpi;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public String queryManufacturer() {
        return (String) gdtadv.getobjresult(458, 0, this);
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public DisplayMetrics getDisplayMetrics2() {
        return this.displayMetrics;
    }

    /**
     * Reads the current configuration on every call, so rotation is seen at once. Value 2 is
     * Configuration.ORIENTATION_LANDSCAPE; every other orientation takes the second name.
     */
    public String getOrientationName() {
        String result;
        if (this.appContext.getResources().getConfiguration().orientation == 2) {
            result = decrypt_string.decrypt(new int[]{60564, 248});
        } else {
            result = decrypt_string.decrypt(new int[]{6856, 184});
        }
        this.orientationName = result;
        return result;
    }

    public Map<String, String> getExtras() {
        return (Map) gdtadv.getobjresult(459, 0, this);
    }

    /**
     * Lowercased with Locale.US so that the device locale's casing rules, such as Turkish dotted
     * i, do not change the code. An empty language takes a fixed fallback.
     */
    public String getLanguage3() {
        if (this.language != null) {
            return this.language;
        } else {
            this.language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
            if (this.language.length() == 0) {
                this.language = decrypt_string.decrypt(new int[]{5759, 26, 17});
            }
            return this.language;
        }
    }

    /**
     * SDK 30 and above uses RELEASE_OR_CODENAME. If reading it throws, for example because the
     * field is missing on the device, the method falls back to RELEASE.
     */
    public String getReleaseVersion() {
        if (this.releaseVersion != null) {
            return this.releaseVersion;
        } else {
            synchronized (this) {
                if (this.releaseVersion == null) {
                    try {
                        if (Build.VERSION.SDK_INT >= 30) {
                            this.releaseVersion = Build.VERSION.RELEASE_OR_CODENAME;
                        } else {
                            this.releaseVersion = Build.VERSION.RELEASE;
                        }
                    } catch (Throwable e) {
                        this.releaseVersion = Build.VERSION.RELEASE;
                    }
                }

                return this.releaseVersion;
            }
        }
    }

    /**
     * Calls getOrientationName, which also refreshes orientationName, and compares the result with
     * a fixed literal.
     */
    public boolean isLandscape() {
        String orientationName = this.getOrientationName();
        return decrypt_string.decrypt(new int[]{6134, 154}).equals(orientationName);
    }

    public boolean isPortrait() {
        String orientationName = this.getOrientationName();
        return decrypt_string.decrypt(new int[]{60936, 120}).equals(orientationName);
    }

    // Result is cached for a minute; the number of real checks is limited by a config value
    public boolean checkPermissionGranted() {
        // Inside 60 s of the last check it returns the cached answer. Below SDK 23 runtime
        // permissions do not exist, so it reports true. Each real check uses one unit of the
        // budget: with a configured 2, the third and later checks keep returning the last result.
        // State 0 is PackageManager.PERMISSION_GRANTED, and a throw keeps the previous value.
        long now = System.currentTimeMillis();
        if (now - this.lastCheckTime < 60000L) {
            return this.permissionGranted;
        }
        this.lastCheckTime = now;
        if (Build.VERSION.SDK_INT < 23) {
            this.permissionGranted = true;
            return true;
        }
        if (this.remainingChecks == null) {
            String remainingKey = decrypt_string.decrypt(new int[]{19804, 46, 44, 47, 44, 63});
            int remaining = PluginRuntime.getInstance().getDataStore().getInt(remainingKey, 2147483647);
            this.remainingChecks = new AtomicInteger(remaining);
        }

        if (this.remainingChecks.getAndDecrement() > 0) {
            String permissionTag = decrypt_string.decrypt(new int[]{46824, 137, 134, 140, 154, 135, 129, 140, 198, 152, 141, 154, 133, 129, 155, 155, 129, 135, 134, 198, 186, 173, 169, 172, 183, 184, 160, 167, 166, 173, 183, 187, 188, 169, 188, 173});

            try {
                int state = this.appContext.checkSelfPermission(permissionTag);
                this.permissionGranted = state == 0;
            } catch (Throwable ignored) {
            }
        }

        return this.permissionGranted;
    }

    /**
     * The display metrics are resolved first because the density, width and height steps all read
     * them.
     */
    public void refresh() {
        this.displayMetrics = this.resolveDisplayMetrics(this.appContext);
        this.densityDpi = this.getDensityDpi(this.displayMetrics);
        this.screenWidth = this.resolveScreenWidth(this.displayMetrics);
        this.screenHeight = this.resolveScreenHeight(this.displayMetrics);
        this.statusBarHeight = this.queryStatusBarHeight();
    }

    /** The SIM's operator. */
    public Carrier getCarrier() {
        return Carrier.of(appContext);
    }

    /** The screen density (dpi) as requests send it. */
    public int getDeviceCode() {
        return getDensityDpi();
    }

    /** The screen width that picks a native ad's image size. */
    public int getDeviceInfo() {
        return getScreenWidth();
    }

    /** The network state that device reports send. */
    public NetworkType getState() {
        return getNetworkType();
    }

    /** The operator that device reports send. */
    public Carrier getMode() {
        return getCarrier();
    }

    /** The network the current session runs on. */
    public NetworkType getSessionInfo() {
        return getNetworkType();
    }

    /** Whether full-screen ad dialogs hide the system bars (config "immersive", on unless set to 0). */
    public boolean isImmersiveEnabled() {
        // Any non-zero value turns it on; the default is 1.
        return PluginRuntime.getInstance().getDataStore().getInt("immersive", 1) != 0;
    }

    /** Whether the SDK runs in test mode (config "test_mode" set to 1). */
    public boolean isTestMode() {
        // Only the exact value 1 enables it; 2 or any other value counts as off.
        return PluginRuntime.getInstance().getDataStore().getInt("test_mode", 0) == 1;
    }

}
