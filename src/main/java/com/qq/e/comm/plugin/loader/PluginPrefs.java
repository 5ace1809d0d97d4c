/*
 * Persists per-file load bookkeeping in a SharedPreferences file whose name is the MD5 of a fixed
 * string. Each key is the plugin file name plus a suffix taken from decrypt_string. PluginLoader
 * reads the failure count and consumes the flag before loading, sets the flag just before loading,
 * and stores the new count afterwards. Writes use apply.
 */
package com.qq.e.comm.plugin.loader;

import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class PluginPrefs {

    private static final SharedPreferences prefs = PluginRuntime.getInstance().getAppContext().
            getSharedPreferences(Md5Util.md5String(decrypt_string.decrypt(new int[]{48367, 140, 128, 130, 193, 158, 158, 193, 138, 193, 138, 129, 135, 142, 129, 140, 138})), 0);

    public static void setRetryCount(String fileName, int failCount) {
        SharedPreferences.Editor editor = prefs.edit();
        // Along with the count, one other per-file key is removed on every call.
        editor.remove(fileName + decrypt_string.decrypt(new int[]{34813, 162, 136, 158, 152}));
        String failCountKey = fileName + decrypt_string.decrypt(new int[]{11859, 12, 53, 48});
        // A count of zero or less deletes the key instead of storing 0; getRetryCount's default of
        // 0 makes the two cases read the same.
        if (failCount <= 0) {
            editor.remove(failCountKey);
        } else {
            editor.putInt(failCountKey, failCount);
        }
        editor.apply();
    }

    public static boolean consumeFlag(String fileName) {
        String flagKey = fileName + decrypt_string.decrypt(new int[]{10461, 130, 168, 190, 184});
        boolean flag = prefs.getBoolean(flagKey, false);
        // A true result removes the flag and stores Integer.MAX_VALUE under a count key, so the
        // next call returns false until setFlag runs again.
        if (flag) {
            String failCountKey = fileName + decrypt_string.decrypt(new int[]{14034, 141, 180, 177});
            prefs.edit()
                .remove(flagKey)
                .putInt(failCountKey, Integer.MAX_VALUE)
                .apply();
        }
        return flag;
    }

    public static int getRetryCount(String fileName) {
        return prefs.getInt(fileName + decrypt_string.decrypt(new int[]{58210, 61, 4, 1}), 0);
    }

    public static void setFlag(String fileName) {
        prefs.edit()
            .putBoolean(fileName + decrypt_string.decrypt(new int[]{61940, 171, 129, 151, 145}), true)
            .apply();
    }

}
