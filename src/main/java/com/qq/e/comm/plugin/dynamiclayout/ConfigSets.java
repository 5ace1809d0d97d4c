/*
 * Reads string sets from the plugin data store, where each set is stored as one delimited string
 * and split into a HashSet. readSet looks up a single key. readSetWithFallback first tries a key
 * that ConfigManager.buildKey derives from the base key and the ad's request params, then falls
 * back to the plain key when that value is empty. The public getters differ only in the key they
 * pass and the reader they use; getSetForType derives its key from the ad type. A missing or empty
 * value yields the immutable Collections.emptySet(), while a found value yields a new mutable
 * HashSet.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 获取各种 set
 */
public class ConfigSets {
    /**
     * Uses the param-qualified lookup first, so a per-ad-type value overrides the plain one.
     * adData2 must be non-null, because its trace id is read without a check.
     */
    public static Set<String> getPrimarySet(AdData2 adData2) {
        String key = decrypt_string.decrypt(new int[]{23812, 119, 111, 99, 96, 103, 102, 104});
        return readSetWithFallback(adData2, key);
    }

    /**
     * Does a single lookup with no param-qualified variant. An empty or missing value returns the
     * shared empty set rather than a new one, so callers must not add to the result.
     */
    private static Set<String> readSet(AdData2 adData2, String key) {
        Set<String> result = Collections.emptySet();
        String traceId = adData2.getTraceId();
        ConfigManager configManager = PluginRuntime.getInstance().getDataStore();
        String value = configManager.getStringOrDefault2(key, traceId);
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        // String.split takes a regex and drops trailing empty pieces, and the HashSet collapses
        // repeated entries. For example, a value listing x, x and y with the separator between
        // them gives the two-element set {x, y}.
        return new HashSet<>(Arrays.asList(value.split(decrypt_string.decrypt(new int[]{52352, 172}))));
    }

    public static Set<String> getSecondarySet(AdData2 adData2) {
        String key = decrypt_string.decrypt(new int[]{63511, 100, 124, 112, 115, 116, 117, 123, 122});
        return readSetWithFallback(adData2, key);
    }

    /**
     * The result is never null: it is an empty set, or a HashSet built from whichever of the two
     * keys first holds a non-empty value.
     */
    private static Set<String> readSetWithFallback(AdData2 adData2, String key) {
        Set<String> result = Collections.emptySet();
        String traceId = adData2.getTraceId();
        ConfigManager configManager = PluginRuntime.getInstance().getDataStore();

        String keyWithParams = ConfigManager.buildKey(key, adData2.getRequestParams());
        String primarySetString = configManager.getStringOrDefault2(keyWithParams, traceId);
        // The plain key is consulted only when the param-qualified value is null or empty; a
        // non-empty qualified value hides the plain one entirely.
        if (TextUtils.isEmpty(primarySetString)) {
            String simpleKey = key;
            primarySetString = configManager.getStringOrDefault2(simpleKey, traceId);
            if (TextUtils.isEmpty(primarySetString)) {
                return result;
            }
            return new HashSet<>(Arrays.asList(primarySetString.split(decrypt_string.decrypt(new int[]{37775, 163}))));
        } else {
            return new HashSet<>(Arrays.asList(primarySetString.split(decrypt_string.decrypt(new int[]{37775, 163}))));
        }
    }

    /**
     * Maps an ad type to its per-type config key. The checks run in order and the first predicate
     * that matches wins, so a type answering true to two of them gets the earlier key. Any
     * unmatched type shares one fallback key.
     */
    private static String typeNameOf(AdType adType) {
        if (adType.isSplash()) {
            return decrypt_string.decrypt(new int[]{35597, 121, 104, 82, 111, 117, 106, 82, 126, 125, 82, 110, 110, 100, 105, 126});
        } else if (adType.isBanner()) {
            return decrypt_string.decrypt(new int[]{40639, 203, 218, 224, 221, 199, 216, 224, 218, 199, 224, 220, 220, 214, 219, 204});
        } else if (adType.isRewardVideo()) {
            return decrypt_string.decrypt(new int[]{37755, 15, 30, 36, 25, 3, 28, 36, 18, 19, 36, 24, 24, 18, 31, 8});
        } else if (adType.isInterstitial()) {
            return decrypt_string.decrypt(new int[]{19289, 45, 60, 6, 59, 33, 62, 6, 48, 63, 6, 58, 58, 48, 61, 42});
        } else if (adType.isNativeExpress()) {
            return decrypt_string.decrypt(new int[]{32655, 251, 234, 208, 237, 247, 232, 208, 237, 238, 208, 236, 236, 230, 235, 252});
        } else if (adType.isFullScreenVideo()) {
            return decrypt_string.decrypt(new int[]{47407, 91, 74, 112, 77, 87, 72, 112, 93, 89, 112, 76, 76, 70, 75, 92});
        } else if (adType.isUnifiedInterstitial()) {
            return decrypt_string.decrypt(new int[]{12109, 57, 40, 18, 47, 53, 42, 18, 35, 56, 18, 46, 46, 36, 41, 62});
        } else {
            return decrypt_string.decrypt(new int[]{29490});
        }
    }

    /**
     * Only this getter tolerates a null ad; it also skips the param-qualified lookup and reads the
     * type-derived key directly.
     */
    public static Set<String> getSetForType(AdData2 adData2) {
        if (adData2 == null) {
            return Collections.emptySet();
        }
        AdType adType = adData2.getRequestParams();
        return readSet(adData2, typeNameOf(adType));
    }

    /**
     * Unlike the primary, secondary and quaternary getters, this one reads only the plain key
     * through readSet.
     */
    public static Set<String> getTertiarySet(AdData2 adData2) {
        String key = decrypt_string.decrypt(new int[]{12169, 253, 236, 214, 235, 241, 238, 214, 228, 237, 214, 234, 234, 224, 237, 250});
        return readSet(adData2, key);
    }
    
    public static Set<String> getQuaternarySet(AdData2 adData2) {
        String key = decrypt_string.decrypt(new int[]{61889, 178, 170, 166, 165, 162, 182, 173});
        return readSetWithFallback(adData2, key);
    }
}
