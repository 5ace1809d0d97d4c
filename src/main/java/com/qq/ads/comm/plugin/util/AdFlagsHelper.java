/*
 * Builds the integer bit mask of capability flags that accompanies ad requests. buildBaseFlags
 * starts from FLAG_BASE and ORs in bits from client info, browser handling, fixed bits and
 * per-session values in PluginRuntime's data store. buildFlags adds request-independent bits with
 * no session. buildFlagsFor uses the request's session id and request data for FLAG_1, FLAG_64,
 * FLAG_2048 and FLAG_134217728. Two lazy static caches apply: configuredTypes uses double-checked
 * locking on a volatile field, and cachedSplashValue is unsynchronized and keeps whatever the
 * first lookup read.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache6.ClientInfo;
import com.qq.e.comm.plugin.dispatch.BrowserHelper;
import com.qq.e.comm.plugin.feature.config.ConfigFlag;
import com.qq.e.comm.plugin.preload.view.ProductType;
import com.qq.e.comm.plugin.preload.view.ProductTypeResolver;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.splash.SplashConfig;

import java.util.HashSet;

public class AdFlagsHelper {

    /**
     * Each named flag is one bit equal to its name.
     */
    private static final int FLAG_1 = 1;
    private static final int FLAG_64 = 64;
    private static final int FLAG_2048 = 2048;
    private static final int FLAG_32768 = 32768;
    private static final int FLAG_4194304 = 4194304;
    private static final int FLAG_8388608 = 8388608;
    private static final int FLAG_16777216 = 16777216;
    private static final int FLAG_33554432 = 33554432;
    private static final int FLAG_67108864 = 67108864;
    private static final int FLAG_134217728 = 134217728;

    private static final int FLAG_65536 = 65536;
    private static final int FLAG_131072 = 131072;
    private static final int FLAG_524288 = 524288;
    private static final int FLAG_2097152 = 2097152;
    /**
     * 22188 = 16384+4096+1024+512+128+32+8+4, so none of its bits overlap any named flag above.
     */
    private static final int FLAG_BASE = 22188;

    /**
     * FLAG_64 is set unconditionally here, whereas buildFlagsFor sets it only for configured
     * types. FLAG_1 depends only on the permission check.
     */
    public static int buildFlags() {
        int flags = buildBaseFlags(null);
        if (PluginRuntime.getInstance().getPrefs().checkPermissionGranted()) {
            flags |= FLAG_1;
        }
        flags |= FLAG_64;

        if (isExtraDataUnmatched()) {
            flags |= FLAG_2048;
        }
        applyFlags(flags);
        return flags;
    }

    /**
     * adRequestInfo must be non-null; its session id scopes every data-store lookup below.
     */
    public static int buildFlagsFor(AdRequestInfo adRequestInfo) {
        String sessionId = adRequestInfo.getSessionId();
        int flags = buildBaseFlags(sessionId);

        // configFlag is 1 only when the stored int is exactly 1; a missing key reads as 0.
        int configFlag = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{24059, 137, 158, 140, 154, 137, 159, 190, 149, 159, 184, 154, 137, 159, 183, 154, 149, 159, 146, 149, 156, 171, 154, 156, 158, 183, 154, 149, 159, 136, 152, 154, 139, 158}), 0) == 1 ? 1 : 0;
        // This gate defaults to 1, so an unset key still lets FLAG_1 through on configFlag or
        // permission. Any stored value other than 1 blocks FLAG_1 entirely.
        if (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{25946, 40, 63, 45, 59, 40, 62, 31, 52, 62, 25, 59, 40, 62, 22, 59, 52, 62, 51, 52, 61, 10, 59, 61, 63}), 1) == 1) {
            if (configFlag != 0 || PluginRuntime.getInstance().getPrefs().checkPermissionGranted()) {
                flags |= FLAG_1;
            }
        }
        // The value returned by getRefreshInterval is what gets matched against configuredTypes.
        if (isInConfiguredTypes(adRequestInfo.getRefreshInterval())) {
            flags |= FLAG_64;
        }

        // Unlike buildFlags, FLAG_2048 also requires SplashConfig.isSameUnit to hold for this
        // request.
        if (SplashConfig.isSameUnit(adRequestInfo) && isExtraDataUnmatched()) {
            flags |= FLAG_2048;
        }
        if (shouldSetDirectFlag(adRequestInfo)) {
            flags |= FLAG_134217728;
        }
        applyFlags(flags);
        return flags;
    }

    /**
     * sessionId is null when called from buildFlags. FLAG_131072, FLAG_524288, FLAG_2097152 and
     * FLAG_16777216 are always set.
     */
    private static int buildBaseFlags(String sessionId) {
        int flags = FLAG_BASE;
        if (ClientInfo.applyFlag(true)) {
            flags |= FLAG_32768;
        }
        if (BrowserHelper.openInBrowser(PluginRuntime.getInstance().getAppContext())) {
            flags |= FLAG_65536;
        }
        flags |= FLAG_131072;
        flags |= FLAG_524288;
        flags |= FLAG_2097152;
        if (isSplashCompatible(sessionId)) {
            flags |= FLAG_4194304;
        }
        if (alwaysTrue()) {
            flags |= FLAG_8388608;
        }
        flags |= FLAG_16777216;
        if (isEnabledFor(sessionId)) {
            flags |= FLAG_33554432;
        }
        // isDisabled is true for a stored 0 or a missing key, so FLAG_67108864 is added only when
        // a nonzero value is stored.
        if (!isDisabled(sessionId)) {
            flags |= FLAG_67108864;
        }
        return flags;
    }

    private static void applyFlags(int flags) {
    }

    private static boolean isExtraDataUnmatched() {
        String extraValue = (String) GlobalSetting.getExtraUserData().get(decrypt_string.decrypt(new int[]{37734, 21, 14, 7, 13, 7, 4, 10, 3}));
        // A missing key gives null, which never equals the constant, so an absent entry counts as
        // unmatched.
        return !decrypt_string.decrypt(new int[]{30522, 10}).equals(extraValue);
    }

    /**
     * Filled once per process and never refreshed, so later data-store changes are not seen.
     */
    private static volatile HashSet<Integer> configuredTypes = null;

    private static boolean isInConfiguredTypes(int adType) {

        // The volatile field plus the second null check inside the lock ensure the set is built
        // once and published fully built.
        if (configuredTypes == null) {
            synchronized (AdFlagsHelper.class) {
                if (configuredTypes == null) {
                    HashSet<Integer> types = new HashSet<Integer>();
                    try {
                        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
                        String ads = dataStore.getStringOrDefault(decrypt_string.decrypt(new int[]{1853, 78, 74, 94, 92, 73}), decrypt_string.decrypt(new int[]{9332, 77, 88, 70, 71, 88, 69, 70, 88, 70, 70, 88, 70, 66, 88, 69, 69, 88, 70, 64}));
                        // Uses the built-in default list when the key is absent. Each separated
                        // entry must parse as an int.
                        String[] idList = ads.split(decrypt_string.decrypt(new int[]{16380, 208}));
                        for (String id : idList) {
                            int value = Integer.parseInt(id);
                            types.add(value);
                        }
                    } catch (Exception e) {
                        SdkLogger.log(e.getMessage(), e);
                    }
                    configuredTypes = types;
                }
            }
        }
        // A non-empty configured set replaces the built-in list rather than extending it.
        if (!configuredTypes.isEmpty()) {
            return configuredTypes.contains(adType);
        } else {
            // built-in types when nothing is configured
            return adType == AdType.PRIMARY_FULLSCREEN.getValue() ||
                    adType == AdType.SECONDARY_FULLSCREEN.getValue()
                    || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()
                    || adType == AdType.REWARDVIDEOAD.getValue();
        }
    }

    /**
     * Returns true only when the type resolves to ProductType.DIRECT and the key built for that
     * type stores 1 for this session. The data store is not read when the type is not DIRECT.
     */
    private static boolean shouldSetDirectFlag(AdRequestInfo adRequestInfo) {
        AdType adType = adRequestInfo.getCallback();
        String key = ConfigManager.buildKey(decrypt_string.decrypt(new int[]{45527, 164, 182, 161, 230}), adType);
        String sessionId = adRequestInfo.getSessionId();
        boolean isUsing = ProductTypeResolver.resolve(adType) == ProductType.DIRECT
                && PluginRuntime.getInstance().getDataStore().getInt(key, sessionId, 0) == 1;

        SdkLogger.log(decrypt_string.decrypt(new int[]{6060, 255, 217, 220, 220, 195, 222, 216, 234, 201, 205, 216, 217, 222, 201}), decrypt_string.decrypt(new int[]{27621, 140, 150, 182, 144, 149, 149, 138, 151, 145, 164, 147, 212, 197}) + isUsing);
        return isUsing;
    }

    private static boolean isDisabled(String sessionId) {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{15727, 14, 26, 28, 28}), sessionId, 0) == 0;
    }

    private static boolean alwaysTrue() {
        return true;
    }

    private static boolean isEnabledFor(String sessionId) {
        // A missing key reads as 0, so FLAG_33554432 needs an explicit 1.
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{53191, 180, 183, 183, 181, 163}), sessionId, 0) == 1;
    }

    private static Integer cachedSplashValue = null;

    /**
     * Returns false whenever ConfigFlag is disabled, without touching the cache. Otherwise the
     * first call's session id decides the cached value (default 1), and later sessions reuse it.
     */
    private static boolean isSplashCompatible(String sessionId) {
        if (!ConfigFlag.isEnabled()) return false;
        if (cachedSplashValue == null) {
            cachedSplashValue = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{9936, 163, 189, 180, 160, 177}), sessionId, 1);
        }
        return cachedSplashValue == 1;
    }

}
