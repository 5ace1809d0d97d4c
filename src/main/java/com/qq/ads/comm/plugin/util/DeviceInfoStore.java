/*
 * Keeps one device-info string in the app's SharedPreferences in step with a remote integer
 * setting. refreshDeviceInfo reads that setting from the plugin data store and then either writes
 * the current value from DeviceUtil or removes the stored key. The store is a lazily created
 * singleton. Writes use apply, so they are committed in the background rather than before the call
 * returns.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class DeviceInfoStore {
    /**
     * Volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a half-constructed instance.
     */
    private static volatile DeviceInfoStore instance;

    private DeviceInfoStore() {}

    public static DeviceInfoStore getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoStore.class) {
                if (instance == null) {
                    instance = new DeviceInfoStore();
                }
            }
        }
        return instance;
    }

    private void saveDeviceInfo() {
        // Mode 0 is Context.MODE_PRIVATE. The value is read fresh from DeviceUtil on every call
        // rather than cached here.
        final SharedPreferences.Editor edit = PluginRuntime.getInstance().getAppContext().getApplicationContext().getSharedPreferences(decrypt_string.decrypt(new int[]{20346, 56, 15, 29, 22, 3, 41, 30, 17, 51, 20, 28,
                21, 9}), 0).edit();
        final String value = DeviceUtil.getDeviceInfo();
        edit.putString(decrypt_string.decrypt(new int[]{35271, 245, 164, 244, 254, 165, 240, 240, 241, 255, 254}), value);
        edit.apply();
    }

    private void clearStoredState() {
        final SharedPreferences.Editor edit = PluginRuntime.getInstance().getAppContext().getApplicationContext().getSharedPreferences(decrypt_string.decrypt(new int[]{50155, 169, 158, 140, 135, 146, 184, 143, 128,
                162, 133, 141, 132, 152}), 0).edit();
        edit.remove(decrypt_string.decrypt(new int[]{33930, 184, 233, 185, 179, 232, 189, 189, 188, 178, 179}));
        edit.apply();
    }

    public void refreshDeviceInfo() {
        try {
            // A missing setting reads as 0, so the default path removes the stored value; only a
            // positive value stores it.
            if (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{26620, 158, 137, 155, 144, 133, 174, 157, 136, 153}), 0) > 0) {
                this.saveDeviceInfo();
            }
            else {
                this.clearStoredState();
            }
        }
        catch (Exception ex) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{24021, 151, 160, 178, 185, 172, 245, 156, 187, 188, 161, 245, 176, 187,
                    182, 186, 160, 187, 161, 176, 167, 245, 176, 173, 182, 176, 165, 161, 188, 186, 187, 239, 245}) + ex.getMessage(), new Object[0]);
        }
    }
}
