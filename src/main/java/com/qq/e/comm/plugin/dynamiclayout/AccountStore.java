package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * The switch that makes styled buttons hold their style until a binding pass ends (config
 * "dl_style_deferred" set to 1); off, they apply it as soon as they are prepared.
 */
final class AccountStore {

    private AccountStore() {
    }

    static boolean isEnabled() {
        return PluginRuntime.getInstance().getDataStore().getInt("dl_style_deferred", 0) == 1;
    }
}
