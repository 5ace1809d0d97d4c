/*
 * Policy for interstitial ads. Most answers come from ConfigStore.getIntRemote, keyed by the ad's
 * trace id with the ad's response data, and are compared against fixed values. Timing falls back
 * from config, to the shown ad's skip time, to a default. Show and close reports are sent only for
 * the full-screen unified interstitial type, tagged with the scene record created at construction.
 */
package com.qq.e.comm.plugin.fs.policy;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.adrequest.SceneTracker;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.fs.cache.PlayTiming;
import com.qq.e.comm.plugin.intersitial2.config.InterstitialConfig;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config3.ConfigStore;

class InterstitialPolicy extends AdPolicy {

    private final SceneTracker.Record adReporter;

    public InterstitialPolicy(AdData ad) {
        super(ad);
        // The scene record is created once per policy, and its code is attached to each show and
        // close report.
        this.adReporter = SceneTracker.create(SceneTracker.Scene.INTERSTITIAL, ad);
    }

    @Override
    public void show(Context activity) {

    }

    /**
     * Ready only when the config value is exactly 1; an absent key reads as 0.
     */
    @Override
    public boolean isReady() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        int ready = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{23778, 150, 135, 189, 139, 132, 145, 144, 140, 145, 135, 129, 149, 148, 132}), traceId, 0, response);
        return ready == 1;
    }

    @Override
    public int getStyle() {
        return InterstitialConfig.getStyle(ad);
    }

    /**
     * Returns the raw config value, or 0 when absent.
     */
    @Override
    public int getState() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{41298, 59, 60, 33, 38, 34, 62}), traceId, 0, response);
    }

    @Override
    public String getTag() {
        return decrypt_string.decrypt(new int[]{23918, 39, 0, 26, 11, 28, 29, 26, 7, 26, 7, 15, 2});
    }

    @Override
    public int getTimeout() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        // -1 is the default so an absent key can be told apart from a configured value; any other
        // value, including 0, is returned as is.
        int timeout = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{19397, 163, 182, 172, 168, 172, 161, 177}), traceId, -1, response);
        if (timeout != -1) {
            return timeout;
        }

        // Without a config value, a non-negative skip time on the shown ad is used (3 gives 3); a
        // negative skip time or no shown ad falls through to 5.
        if (ad.getShownAd() != null) {
            int skipTime =  ad.getShownAd().getSkipTime();
            if (skipTime >= 0) {
                return  skipTime;
            }
        }

        return 5;
    }

    @Override
    public long getExpireTime() {
        // Stored per trace id in the data store, defaulting to 5 * 1000 = 5000 when nothing is
        // stored.
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{58476, 5, 10, 31, 26, 1, 28, 24}), ad.getTraceId(), 5 * 1000);
    }

    @Override
    public int getType() {
        // Fixed at 4 for every interstitial, unlike the reward video policy, whose type depends on
        // the ad.
        return 4;
    }

    @Override
    public boolean isCacheable() {
        return ad.isPrerendered();
    }

    @Override
    public boolean isPlayable() {
        // Playable only when the play end time is 0 and the cache config value is non-zero; any
        // non-zero value, not just 1, counts here.
        int endMillis = PlayTiming.getEndMillis();
        boolean playable = false;
        if (endMillis == 0) {
            String traceId = ad.getTraceId();
            ResponseWrapper response = ad.getAdData();
            int cache = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{1440, 198, 211, 201, 195, 201, 196, 211}), traceId, 0, response);
            if (cache != 0) {
                playable = true;
            }
        }
        return playable;
    }

    @Override
    public boolean isInteractive() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        int interactive = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{19409, 165, 180, 142, 184, 183, 162, 163, 191, 162, 181, 179, 163}), traceId, 0, response);
        return interactive == 1;
    }

    @Override
    public boolean isClickable() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        int clickable = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{48833, 181, 164, 158, 168, 167, 178, 175, 179, 175, 178, 164, 162}), traceId, 0, response);
        return clickable == 1;
    }

    @Override
    public boolean isInstalled() {
        String traceId = ad.getTraceId();
        ResponseWrapper response = ad.getAdData();
        int installed = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{10632, 252, 237, 215, 225, 238, 251, 250, 230, 251, 236, 233, 237, 235, 233, 250}), traceId, 0, response);
        return installed == 1;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void reportShow() {
        // Ads of other interstitial request types send no show report, and likewise no close
        // report below.
        if (ad.getRequestParams() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.reportEvent(9120025, ReportParams.from(ad), adReporter.code);
        }
    }

    @Override
    public void reportClose() {
        if (ad.getRequestParams() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.reportEvent(9120024, ReportParams.from(ad), adReporter.code);
        }
    }

    @Override
    public boolean isLandscape() {
        // Orientation follows whether the ad has extension JSON.
        return ad.hasExtJson();
    }

}
