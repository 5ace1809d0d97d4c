/*
 * Reads one integer setting from the data store once, with default 1, and caches it. The two
 * checks test it against value sets that share 2.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class SettingHelper {
    public static int getCachedSetting() {
        if (cachedSetting == null) {
            cachedSetting = PluginRuntime.getInstance().getDataStore().getInt(
                    decrypt_string.decrypt(new int[]{16619, 143, 153, 156, 158, 136}), 1);
        }
        return cachedSetting;
    }

    /**
     * True for 2 or 3. A value outside 1 to 3 makes both checks false.
     */
    public static boolean isSettingTypeB() {
        int setting = getCachedSetting();
        return setting == 2 || setting == 3;
    }

    public static boolean isSettingTypeA() {
        int setting = getCachedSetting();
        return setting == 2 || setting == 1;
    }

    private static volatile Integer cachedSetting;
}
