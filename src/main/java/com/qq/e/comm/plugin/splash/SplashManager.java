package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per-placement splash state that the preloader reads: may it preload, and its user id. */
public class SplashManager {
    private static final Map<String, Long> cacheUpdates = new ConcurrentHashMap<>();

    public static boolean canPreload(String placementId) {
        return SplashConfig.isPreloadEnabled() && !SplashConfig.isDisabled();
    }

    public static void onCacheUpdated(String placementId) {
        if (placementId != null) {
            cacheUpdates.put(placementId, System.currentTimeMillis());
        }
    }

    public static String getUin(String placementId) {
        return PluginRuntime.getInstance().getDataStore().getString("splash_uin", placementId, null);
    }
}
