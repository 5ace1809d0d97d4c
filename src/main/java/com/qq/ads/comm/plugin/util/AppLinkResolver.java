/*
 * Picks a deep-link configuration for this device's manufacturer and uses it to build an Intent
 * that opens an installed app. loadConfig lazily parses a JSON array from the data store, or a
 * built-in Base64 list, and keeps the first matching object in the static volatile config field.
 * Every accessor calls loadConfig while config is null. openFirstAvailableApp depends on
 * isFlagSupported having done that load, then tries each configured package with the shared URL
 * format until the package manager resolves one. When no entry matches the device, config stays
 * null and each later accessor call parses again.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLinkResolver {
    /**
     * Fixed at 15 seconds; nothing in this class reads it.
     */
    public static long getTimeoutSeconds() {
        return 15L;
    }

    /**
     * The flag 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept
     * default-category intents count. The same Intent object comes back, not the resolved
     * component, so callers get their own intent or null.
     */
    private static Intent resolveActivity2(Context context, Intent intent) {
        if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
            return intent;
        }
        return null;
    }

    /**
     * Returns the first intent, in packageNames order, that an activity inside that package can
     * handle, or null. The target is put into urlFormat with String.format, so a format "a/%s"
     * with target "42" yields "a/42".
     */
    public static Intent openFirstAvailableApp(Context context, String target, long flags) {
        Intent intent;
        // isFlagSupported is the call that loads config, and it returns true only when config is
        // non-null. The reads of config just below rely on this, so the check must stay ahead of
        // them. Non-positive flags or a device with no matching entry end here with null.
        if (TextUtils.isEmpty(target) || !isFlagSupported(flags)) {
            return null;
        }
        String[] packageNames = config.packageNames;
        String urlFormat = config.urlFormat;
        if (packageNames == null) {
            return null;
        }
        for (String packageName : packageNames) {
            // urlFormat is shared by every package, so an empty format makes the loop skip them
            // all and the method return null.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(urlFormat)) {
                // When urlFormat contains a specifier that does not fit one String argument,
                // String.format throws IllegalFormatException, and the exception reaches the
                // caller.
                String url = String.format(urlFormat, target);
                Uri uri = Uri.parse(url);
                intent = new Intent(decrypt_string
                        .decrypt(new int[] { 44958, 255, 240, 250, 236, 241, 247, 250, 176, 247, 240, 234,
                                251, 240, 234, 176, 255, 253, 234, 247, 241, 240, 176, 200, 215, 219, 201 }),
                        uri);
                // Binding the intent to one package makes the resolve check, and any later launch,
                // apply to that app alone, so each loop pass tests a single candidate.
                intent.setPackage(packageName);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Android needs it to start an
                // activity from a Context that is not an Activity.
                intent.addFlags(268435456);
                Intent resolvedIntent = resolveActivity2(context, intent);
                if (resolvedIntent != null) {
                    SdkLogger
                            .log(decrypt_string
                                    .decrypt(new int[] { 19127, 208, 211, 195, 232, 195, 214, 208, 232, 214, 199, 199, 196, 195,
                                            216, 197, 210 }),
                                    decrypt_string
                                            .decrypt(new int[] { 19241, 89, 66, 78, 103, 72, 68, 76, 20, 12, 90, 5, 9, 92,
                                                    91, 64, 20, 12, 90 }),
                                    packageName, url);
                    return resolvedIntent;
                }
            }
        }
        return null;
    }

    /**
     * Builds only the URL and does not check flags or packages. It returns null for an empty
     * target, when no config matched the device, or when the format is empty.
     */
    public static String formatUrl(String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        if (config == null) {
            loadConfig();
        }
        if (config != null && !TextUtils.isEmpty(config.urlFormat)) {
            return String.format(config.urlFormat, target);
        }
        return null;
    }

    /**
     * The flags are treated as a bitmask: the result is true when any bit in flags is also set in
     * config.flags. With config.flags 12 (1100), flags 4 gives 4 & 12 = 4, so true. Flags 1 gives
     * 0, so false. Non-positive flags are rejected before any load is attempted.
     */
    public static boolean isFlagSupported(long flags) {
        if (flags <= 0) {
            return false;
        }
        if (config == null) {
            loadConfig();
        }
        return config != null && (flags & config.flags) > 0;
    }

    /**
     * Returns 0 when no entry matched this device. A stored object without a flags key also yields
     * 0.
     */
    public static long getFlags() {
        if (config == null) {
            loadConfig();
        }
        return config == null ? 0L : config.flags;
    }

    /**
     * Unlike isFlagSupported, this needs the whole mask to be equal. With config.flags 12, flags 8
     * is false here but true there.
     */
    private static boolean matchesFlags(long flags) {
        if (flags <= 0) {
            return false;
        }
        if (config == null) {
            loadConfig();
        }
        return config != null && config.flags == flags;
    }

    /**
     * Returns the config's own array, not a copy. A caller that edits it changes what
     * openFirstAvailableApp tries later.
     */
    public static String[] getPackageNames() {
        if (config == null) {
            loadConfig();
        }
        return config == null ? null : config.packageNames;
    }

    /**
     * Accessors test config outside the lock. The re-check inside the synchronized block stops a
     * second thread from parsing again once the first has set config. Because config is volatile,
     * the assignment is seen by threads that never take the lock.
     */
    private static void loadConfig() {
        synchronized (AppLinkResolver.class) {
            if (config != null) {
                return;
            }
            ConfigManager dataStore = PluginRuntime
                    .getInstance()
                    .getDataStore();
            // A non-empty stored value replaces the built-in list entirely; the two are never
            // merged.
            String linksJson = dataStore.getStringOrNull(decrypt_string
                    .decrypt(new int[] { 59677, 110, 112, 123, 110 }));
            // Fall back to the built-in Base64 encoded list when nothing is stored
            if (TextUtils.isEmpty(linksJson)) {
                // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw
                // IllegalArgumentException, which the JSONException handler below does not catch.
                byte[] decoded = Base64.decode(decrypt_string
                        .decrypt(new int[]{32064, 23, 115, 51, 41, 34, 19, 9, 118, 13, 19, 55,
                                41, 34, 41, 9, 118, 9, 43, 40, 22, 17, 22, 36, 6, 19, 19, 9, 51, 9, 46, 1, 41, 15,
                                41, 10, 42, 34, 114, 112, 53, 33, 8, 22, 40, 36, 114, 22, 48, 12, 45, 6, 55, 35, 7,
                                113, 40, 35, 45, 52, 44, 36, 3, 10, 121, 12, 8, 51, 41, 34, 19, 9, 118, 13, 41, 55,
                                41, 34, 41, 9, 118, 9, 44, 40, 10, 17, 21, 121, 14, 19, 19, 9, 51, 9, 46, 1, 41, 15,
                                41, 10, 42, 34, 114, 112, 53, 37, 7, 44, 40, 34, 114, 113, 48, 12, 45, 113, 40, 35,
                                45, 52, 44, 36, 3, 10, 121, 12, 8, 51, 41, 34, 19, 9, 118, 14, 3, 55, 41, 34, 41, 9,
                                118, 9, 43, 121, 17, 21, 5, 120, 41, 12, 3, 10, 55, 9, 42, 47, 41, 25, 114, 121, 52,
                                12, 45, 121, 55, 35, 7, 120, 53, 34, 23, 6, 57, 33, 114, 22, 112, 12, 7, 14, 54, 34,
                                19, 117, 47, 26, 24, 44, 112, 25, 24, 1, 53, 34, 23, 6, 57, 33, 114, 22, 112, 9, 46,
                                112, 51, 37, 57, 10, 52, 9, 42, 47, 116, 12, 3, 10, 53, 9, 42, 47, 41, 22, 43, 44,
                                23, 20, 57, 9, 51, 9, 46, 1, 41, 15, 41, 10, 42, 34, 114, 112, 53, 25, 45, 10, 50,
                                12, 45, 6, 55, 35, 8, 14, 112, 34, 115, 10, 44, 9, 46, 112, 51, 37, 57, 10, 52, 9,
                                42, 47, 56, 14, 41, 55, 41, 34, 41, 9, 118, 9, 43, 40, 16, 20, 43, 121, 19, 9, 41,
                                55, 41, 35, 3, 9, 118, 9, 45, 14, 54, 34, 19, 117, 47, 36, 23, 6, 115, 26, 23, 43,
                                53, 25, 24, 2, 55, 34, 23, 6, 57, 33, 114, 22, 112, 9, 46, 112, 51, 37, 57, 10, 52,
                                9, 42, 47, 58, 13, 41, 55, 41, 34, 41, 9, 118, 9, 44, 14, 2, 20, 22, 14, 22, 20, 43,
                                35, 41, 12, 3, 10, 55, 9, 42, 47, 41, 25, 114, 121, 52, 12, 46, 14, 44, 25, 57, 117,
                                40, 34, 45, 18, 57, 34, 114, 44, 43, 12, 45, 6, 55, 35, 3, 117, 58, 25, 23, 113, 58,
                                36, 23, 117, 46, 25, 24, 2, 55, 35, 57, 9, 51, 9, 46, 21, 41, 15, 41, 10, 58, 25,
                                23, 113, 58, 36, 23, 117, 46, 25, 24, 2, 55, 35, 58, 47, 54, 12, 113, 2, 57, 34,
                                114, 18, 113, 25, 115, 18, 5, 26, 24, 18, 40, 33, 23, 55, 54, 10, 24, 13, 41, 38,
                                19, 56, 119, 9, 45, 112, 41, 15, 42, 25, 112, 12, 3, 10, 53, 9, 42, 47, 41, 20, 21,
                                22, 10, 23, 44, 21, 41, 12, 3, 10, 55, 9, 42, 47, 41, 25, 114, 121, 52, 12, 45, 113,
                                44, 33, 24, 48, 113, 12, 45, 113, 58, 36, 7, 121, 57, 26, 19, 10, 121, 12, 8, 51,
                                41, 34, 19, 9, 118, 13, 20, 9, 116, 12, 3, 10, 53, 9, 42, 47, 41, 23, 44, 18, 6, 9,
                                41, 55, 41, 35, 3, 9, 118, 9, 46, 48, 112, 26, 19, 117, 42, 34, 114, 112, 53, 34,
                                23, 6, 57, 33, 114, 22, 112, 9, 46, 112, 51, 37, 57, 10, 52, 9, 42, 47, 57, 14, 20,
                                25, 51, 9, 45, 116, 41, 15, 41, 10, 19, 18, 21, 18, 14, 19, 19, 9, 51, 9, 46, 1, 41,
                                15, 41, 10, 42, 34, 114, 112, 53, 37, 7, 44, 40, 34, 114, 113, 48, 12, 45, 113, 40,
                                35, 45, 52, 44, 36, 3, 10, 121, 12, 8, 51, 41, 34, 19, 9, 118, 14, 20, 5, 57, 12, 3,
                                10, 53, 9, 42, 47, 41, 20, 44, 22, 3, 19, 21, 5, 41, 12, 3, 10, 55, 9, 42, 47, 41,
                                25, 114, 121, 52, 12, 45, 117, 113, 25, 45, 44, 40, 12, 45, 117, 44, 34, 115, 14,
                                112, 34, 115, 10, 44, 9, 46, 112, 51, 37, 57, 10, 52, 9, 42, 47, 56, 13, 4, 9, 112,
                                12, 3, 10, 53, 9, 42, 47, 41, 21, 43, 22, 2, 20, 5, 113, 6, 9, 41, 55, 41, 35, 3, 9,
                                118, 9, 45, 14, 54, 34, 19, 117, 54, 35, 8, 2, 54, 12, 45, 113, 40, 35, 45, 52, 44,
                                36, 3, 56, 42, 34, 114, 112, 53, 33, 7, 22, 117, 36, 7, 6, 55, 12, 45, 113, 40, 35,
                                45, 52, 44, 36, 3, 10, 121, 12, 8, 51, 41, 34, 19, 9, 118, 13, 42, 1, 112, 15, 3,
                                55, 41, 34, 41, 9, 118, 9, 43, 121, 15, 18, 22, 2, 13, 22, 22, 13, 41, 12, 3, 10,
                                55, 9, 42, 47, 41, 25, 114, 121, 52, 12, 45, 121, 55, 35, 7, 120, 53, 34, 23, 6, 57,
                                33, 114, 22, 112, 12, 7, 14, 54, 34, 19, 117, 47, 26, 24, 44, 112, 25, 24, 1, 53,
                                34, 23, 6, 57, 33, 114, 22, 112, 9, 46, 112, 51, 37, 57, 10, 52, 9, 42, 47, 112, 13,
                                4, 43, 114, 12, 3, 10, 53, 9, 42, 47, 41, 13, 58, 25, 55, 9, 41, 55, 41, 35, 3, 9,
                                118, 9, 45, 14, 54, 34, 19, 117, 56, 33, 23, 40, 54, 34, 57, 117, 40, 35, 8, 2, 58,
                                36, 7, 121, 57, 26, 19, 56, 42, 34, 114, 112, 53, 34, 23, 6, 57, 33, 114, 22, 112,
                                12, 45, 14, 47, 26, 23, 117, 116, 33, 23, 6, 53, 26, 57, 10, 121, 24, 17, 125, 125}),
                        0);
                if (decoded != null) {
                    // CharsetConfig.CHARSET sets the encoding used to turn the decoded bytes into
                    // JSON text.
                    linksJson = new String(decoded, CharsetConfig.CHARSET);
                }
            }
            try {
                // Text that is not a JSON array raises JSONException. The handler below catches it
                // and config stays null.
                JSONArray array = new JSONArray(linksJson);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    // Elements that are not objects give null from optJSONObject and are skipped.
                    JSONObject object = array.optJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    LinkConfig linkConfig = new LinkConfig();
                    linkConfig.manufacturerList = object.optString(decrypt_string.decrypt(new int[]{10402, 204}));
                    // optString returns "" for a missing key, so the null check below always
                    // passes. Splitting "" gives one empty name, which openFirstAvailableApp
                    // skips.
                    String packages = object.optString(decrypt_string.decrypt(new int[]{49223, 55}));
                    if (packages != null) {
                        linkConfig.packageNames = packages.split(decrypt_string.decrypt(new int[]{58790, 138}));
                    }
                    // The second argument is the built-in format, used when the object has no such
                    // key.
                    linkConfig.urlFormat = object.optString(decrypt_string.decrypt(new int[]{1491, 166}),
                            decrypt_string.decrypt(new int[]{57213, 16, 28, 15, 22, 24, 9, 71, 82, 82,
                                    25, 24, 9, 28, 20, 17, 14, 66, 20, 25, 64, 88, 14}));
                    // optLong gives 0 for a missing key. A config chosen with flags 0 is then
                    // rejected by isFlagSupported and matchesFlags for every input.
                    linkConfig.flags = object.optLong(decrypt_string.decrypt(new int[]{13837, 96}));
                    // An object without a manufacturer list can never be chosen, however valid its
                    // other fields are.
                    if (TextUtils.isEmpty(linkConfig.manufacturerList)) {
                        continue;
                    }
                    String[] manufacturers = linkConfig.manufacturerList
                            .split(decrypt_string.decrypt(new int[]{16546, 142}));
                    // A list made only of separators splits to an empty array, because split drops
                    // trailing empty strings. Such an object is skipped here.
                    if (manufacturers.length <= 0) {
                        continue;
                    }
                    // The first entry listing this device's manufacturer wins
                    for (String manufacturer : manufacturers) {
                        // The comparison ignores case, so a listed name matches Build.MANUFACTURER
                        // whatever its letter case.
                        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                            // Returning at once leaves the rest of the array unparsed. The
                            // assignment happens inside the lock, before any other thread can
                            // enter.
                            config = linkConfig;
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse failures are only logged, so config stays null and the next accessor call
                // tries the whole load again.
                SdkLogger.log(TAG, e.getMessage());
            }
        }
    }

    /**
     * 8 is the single bit 1000. The result is true only when config.flags is exactly 8, not merely
     * when it contains that bit.
     */
    public static boolean isDefaultEnabled() {
        return matchesFlags(8L);
    }

    /**
     * Holds one parsed array object. packageNames and urlFormat feed openFirstAvailableApp, and
     * flags feeds the flag checks.
     */
    private static class LinkConfig {
        public String manufacturerList;
        public String[] packageNames;
        public String urlFormat;
        public long flags;
    }

    /**
     * Stays null until an entry matches the device. It is volatile because accessors read it
     * without the lock.
     */
    private static volatile LinkConfig config;
    private static final String TAG = "p0";
}
