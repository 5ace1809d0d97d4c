/*
 * Reports true when the data-store integer under the given name, with 3 passed as fallback, is
 * above zero.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class QuotaChecker {

    public static boolean hasQuota(String name) {
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{3833, 151, 140, 151, 139, 154, 159, 158}), name, 3) > 0;
    }

}
