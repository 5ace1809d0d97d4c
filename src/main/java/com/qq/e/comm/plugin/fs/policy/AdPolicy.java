/*
 * Base class for per-ad-type policies that answer display, readiness, timing and reporting
 * questions about one ad. It keeps the ad it was built with, and subclasses implement the abstract
 * queries, mostly from remote config keyed by the ad's trace id. The base itself supplies the ad
 * id, the orientation preference and a config-based disable check.
 */
package com.qq.e.comm.plugin.fs.policy;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.gdtnativead.NativeAdChecker;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONObject;

public abstract class AdPolicy {

    protected AdData2 ad;

    public AdPolicy(AdData2 ad) {
        this.ad = ad;
    }

    public abstract void show(Context activity);

    public abstract boolean isReady();

    public abstract int getStyle();

    public abstract int getState();

    public abstract String getTag();

    public abstract int getTimeout();

    public abstract long getExpireTime();

    /**
     * Uses the ad's request id as the policy's id.
     */
    public String getAdId() {
        return ad.getRequestId();
    }

    public abstract int getType();

    public boolean isEnabledInSettings() {
        // Reads the global orientation preference, not anything on this ad.
        return PluginRuntime.getInstance().getPrefs().isLandscape();
    }

    public abstract boolean isCacheable();

    public abstract boolean isPlayable();

    /**
     * The flag read from the trace id's config defaults to true when absent, so a missing key
     * means not disabled. Any exception, including a failed config lookup, makes the ad count as
     * disabled.
     */
    public boolean isDisabledByConfig() {
        try {
            JSONObject response = NativeAdChecker.getConfig(ad.getTraceId());
            return !response.optBoolean(decrypt_string.decrypt(new int[]{53736, 137, 157, 156, 135, 184, 132, 137, 145, 165, 157, 156, 141, 140}), true);
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{38542, 201, 235, 250, 174, 248, 231, 234, 235, 225, 174, 225, 254, 250, 231, 225, 224, 253, 174, 235, 252, 252, 225, 252, 180, 174}) + e.getMessage());
            return true;
        }
    }

    public abstract boolean isInteractive();

    public abstract boolean isClickable();

    public abstract boolean isInstalled();

    public abstract boolean isValid();

    public abstract void reportShow();

    public abstract void reportClose();

    public abstract boolean isLandscape();

}
