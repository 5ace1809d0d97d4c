/*
 * Supplies the host context, app identity, server list and a key-value settings store to a preload
 * component through the PreloadListener interface. The constructor derives a preferences name at
 * runtime and opens the matching PrefsHandle once. getString and saveValues then read and write
 * through that single handle, so values saved through one instance are visible to later reads from
 * it. The Context arguments of getString and saveValues are not used. Fixed values such as the app
 * id, app name, platform and server URLs are rebuilt by decrypt_string.decrypt on every call
 * rather than cached.
 */
package com.bytedance.sdk.openadsdk.core.http;

import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.lb.preload.PreloadListener;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.util.Map;

public class NetworkConfigImpl implements PreloadListener {
    /**
     * Preferences name produced at runtime; it is the lookup argument that selects which store
     * CacheFactory returns.
     */
    String configKey;
    /**
     * Backing store for every read and write in this class, opened once in the constructor.
     */
    PrefsHandle settings;
    private Context context;

    public NetworkConfigImpl(Context context) {
        configKey = decrypt_string.decrypt(new int[]{7844, 215, 212, 251, 201, 209, 200, 208, 205, 251, 208, 208, 197, 192, 202, 193, 208, 251, 199, 203, 202, 194, 205, 195});
        // configKey must already be set here, because it is the name passed to getPrefs.
        settings = CacheFactory.getPrefs(configKey);
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getAppId() {
        // Decoded and parsed on each call; Integer.parseInt throws NumberFormatException if the
        // decoded text is not a decimal integer.
        return Integer.parseInt(decrypt_string.decrypt(new int[]{42156, 157, 159, 155, 157}));
    }

    @Override
    public int getVersionCode() {
        return SdkInfo.sdkVersionCode;
    }

    @Override
    public String getDeviceId() {
        return AppInfo.getDeviceId();
    }
    
    @Override
    public String getString(Context context, String key, String defaultValue) {
        // Reads from the handle opened in the constructor; the context argument plays no part.
        return settings.getString(key, defaultValue);
    }

    @Override
    public void saveValues(Context context, Map<String, ?> configMap) {
        // A null map writes nothing and returns quietly.
        if (configMap != null) {
            // The loop stops at the first Throwable from the store, so later entries are skipped
            // and no error reaches the caller.
            try {
                // Each entry is written with the typed put that matches its runtime class, and
                // other classes are skipped. For example, {"a": 3, "b": 3.0} stores "a" as an int
                // and drops "b", because 3.0 is boxed as a Double.
                for (Map.Entry<String, ?> entry : configMap.entrySet()) {
                    Object val = entry.getValue();
                    if (val instanceof Integer) {
                        settings.putInt(entry.getKey(), ((Integer)val).intValue());
                    } else if (val instanceof Long) {
                        settings.putLong(entry.getKey(), ((Long)val).longValue());
                    } else if (val instanceof Float) {
                        settings.putFloat(entry.getKey(), ((Float)val).floatValue());
                    } else if (val instanceof Boolean) {
                        settings.putBoolean(entry.getKey(), ((Boolean)val).booleanValue());
                    } else if (val instanceof String) {
                        settings.putString(entry.getKey(), (String)val);
                    }
                }
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    @Override
    public String[] getServerUrls() {
        // The three decoded URLs are returned in the order key1, key2, key3.
        String key1 = decrypt_string.decrypt(new int[]{41799, 51, 41, 36, 116, 106, 37, 45, 43, 32, 62, 105, 61, 46, 45, 46, 34, 38, 55, 46, 105, 36, 40, 42});
        String key2 = decrypt_string.decrypt(new int[]{50771, 39, 61, 48, 96, 126, 50, 63, 58, 32, 48, 98, 125, 41, 58, 57, 58, 54, 50, 35, 58, 125, 48, 60, 62});
        String key3 = decrypt_string.decrypt(new int[]{61494, 66, 88, 85, 5, 27, 87, 90, 95, 83, 85, 4, 24, 76, 95, 92, 95, 83, 87, 70, 95, 24, 85, 89, 91});
        return new String[]{key1, key2, key3};
    }

    @Override
    public String getAppName() {
        return decrypt_string.decrypt(new int[]{41634, 205, 210, 199, 204, 195, 198, 209, 198, 201});
    }

    @Override
    public Address getAddress(Context context) {
        // No address is ever supplied; callers always receive null.
        return null;
    }

    @Override
    public String getPlatform() {
        return decrypt_string.decrypt(new int[]{6487, 54, 57, 51, 37, 56, 62, 51});
    }
}
