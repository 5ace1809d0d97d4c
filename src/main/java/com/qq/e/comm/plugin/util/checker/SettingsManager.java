package com.qq.e.comm.plugin.util.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.PrefsStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Statuses that ad requests carry: per placement (cached), per package (installed or not) and the
 * provider and track counts given with signed reports. A negative status means unknown.
 */
public class SettingsManager {
    private static final String KEY_TRACK_COUNT = "settings_track_count";
    private static final SettingsManager INSTANCE = new SettingsManager();

    private final Map<String, Integer> cachedStatus = new ConcurrentHashMap<>();
    private final Map<String, Integer> providers = new ConcurrentHashMap<>();
    private volatile int trackCount = -1;

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        trackCount = PrefsStore.getInt(KEY_TRACK_COUNT, -1);
    }

    /** The status of an app-download placement: 1 once the app of that id is installed, else 0. */
    public int getAppStatus(String placementId, Context context) {
        if (context == null || TextUtils.isEmpty(placementId)) {
            return -1;
        }
        int status = isInstalled(context, placementId) ? 1 : 0;
        cachedStatus.put(placementId, status);
        return status;
    }

    public int getCachedStatus(String placementId) {
        if (placementId == null) {
            return -1;
        }
        Integer status = cachedStatus.get(placementId);
        return status == null ? -1 : status;
    }

    public int getPackageStatus(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        Integer status = cachedStatus.get(packageName);
        return status == null ? -1 : status;
    }

    public synchronized int getProvider(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        Integer provider = providers.get(name);
        if (provider == null) {
            provider = providers.size() + 1;
            providers.put(name, provider);
        }
        return provider;
    }

    public void setTrackCount(int count) {
        trackCount = count;
        PrefsStore.putInt(KEY_TRACK_COUNT, count);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
