package com.bytedance.sdk.openadsdk.core.playable;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.core.audio.AdFetchCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The playable ads of the process: when each one's preload began, whether it is playing, and the
 * ads that a playable page asked to be loaded ahead (handed out once by tryLoad).
 */
public final class PlayableManager {
    private static final PlayableManager INSTANCE = new PlayableManager();

    private final Map<String, Long> preloadTimes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> playing = new ConcurrentHashMap<>();
    private final Map<String, List<AdModel>> loaded = new ConcurrentHashMap<>();

    public static PlayableManager getInstance() {
        return INSTANCE;
    }

    private static String key(AdModel model) {
        return model == null ? null : model.getUniqueKey();
    }

    /** Marks the start of the ad's preload (the first call counts). */
    public void preload(AdModel model) {
        String key = key(model);
        if (key != null && !preloadTimes.containsKey(key)) {
            preloadTimes.put(key, SystemClock.elapsedRealtime());
        }
    }

    /** When the ad's preload began (elapsed realtime), or 0 without one. */
    public long getPreloadTime(AdModel model) {
        String key = key(model);
        Long time = key == null ? null : preloadTimes.get(key);
        return time == null ? 0 : time;
    }

    public void start(AdModel model) {
        String key = key(model);
        if (key != null) {
            playing.put(key, true);
        }
    }

    public void stop(AdModel model) {
        String key = key(model);
        if (key != null) {
            playing.remove(key);
            loaded.remove(key);
        }
    }

    public boolean isPlaying(AdModel model) {
        String key = key(model);
        return key != null && playing.containsKey(key);
    }

    /** Keeps ads loaded ahead for the playable page of model. */
    public void putLoaded(AdModel model, List<AdModel> ads) {
        String key = key(model);
        if (key != null && ads != null) {
            loaded.put(key, ads);
        }
    }

    /**
     * Hands the ads loaded ahead for this playable page to callback (as offline ads) and returns
     * true; false when none are held, so the caller loads them itself.
     */
    public boolean tryLoad(AdModel model, AdFetchCallback callback) {
        String key = key(model);
        List<AdModel> ads = key == null ? null : loaded.remove(key);
        if (ads == null || callback == null) {
            return false;
        }
        callback.onAdsLoaded(true, ads, true);
        return true;
    }
}
