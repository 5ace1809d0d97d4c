/*
 * Reports which apps from a configured set are installed on the device. The data store holds
 * entries that each pair an integer id with a package name. getRecommendApps splits these into an
 * id-to-package map through parseAppMap, and buildInstalledIds checks each package with
 * ApkFiles.isPackageInstalled and joins the ids of those installed. The result and the config
 * string that produced it are kept in two static fields. A missing config or any Throwable returns
 * the decoded default.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppsHelper {
    public static String getRecommendApps() {
        String defaultValue = decrypt_string.decrypt(new int[]{53503});
        Context context;
        try {
            context = PluginRuntime.getInstance().getAppContext();
            String appConfig = PluginRuntime.getInstance().getDataStore().getStringOrNull(decrypt_string
                    .decrypt(new int[]{49643, 134, 138, 153, 128, 142, 159, 152}));
            if (TextUtils.isEmpty(appConfig)) {
                return defaultValue;
            }
            // Reuse the last result while the stored config is unchanged
            if (cachedConfig != null && cachedConfig.equals(appConfig)) {
                String message = decrypt_string.decrypt(new int[]{19819, 40, 10, 8, 3, 14, 75, 3, 2, 31});
                SdkLogger.log(message, new Object[0]);
                return cachedResult;
            }
            // appConfig is known to be non-empty by now, so only a null context returns early
            // here.
            if (context == null || TextUtils.isEmpty(appConfig)) {
                return defaultValue;
            }
            String separator = decrypt_string.decrypt(new int[]{56815, 195});
            String[] entries = appConfig.split(separator);
            String installedIds = buildInstalledIds(context, parseAppMap(entries));
            // The cache is written only after a successful build. A Throwable leaves the previous
            // pair in place.
            cachedResult = installedIds;
            cachedConfig = appConfig;
            return installedIds;
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    /**
     * Iterates a HashMap, so the ids come in hash order, not config order. Each installed id is
     * appended after a one-character separator and the leading separator is cut off. For installed
     * ids 3 and 7 with separator s, the builder holds "s3s7" and "3s7" is returned.
     */
    private static String buildInstalledIds(Context context, Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (ApkFiles.isPackageInstalled(context, entry.getValue())) {
                sb.append(decrypt_string.decrypt(new int[]{9964, 192}))
                        .append(entry.getKey());
            }
        }
        // Any appended id leaves at least two characters, a separator and a digit. A length of 1
        // or less means nothing was installed, and the decoded empty-result value is returned.
        if (sb.length() > 1) {
            return sb.substring(1);
        }
        return decrypt_string.decrypt(new int[]{35049});
    }

    /**
     * An entry is kept only when it splits into exactly two parts with an integer first part;
     * other entries are dropped silently. A repeated id keeps the package seen last.
     */
    private static Map<Integer, String> parseAppMap(String[] entries) {
        Map<Integer, String> map = new HashMap<>();
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry)) {
                String[] parts = entry.split(decrypt_string.decrypt(new int[]{35529, 243}));
                if (parts.length == 2) {
                    try {
                        map.put(Integer.parseInt(parts[0]), parts[1]);
                    } catch (Throwable th) {
                    }
                }
            }
        }
        return map;
    }

    private static volatile String cachedConfig;
    private static volatile String cachedResult;
}
