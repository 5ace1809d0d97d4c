/*
 * Drives tip display on a DialogRewardView through JSON updates built with ParamsBuilder. initTips
 * pushes the default params. When isValid passes, showTips pushes the fixed params and dispatches
 * an event. It then sets the true flag either in the same update, when the delay is 0, or in a
 * later update posted after getDelaySeconds seconds. getDelaySeconds reads a per-ad-type config
 * value, falling back to the shown ad's template id and then 0; the helpers all read the shown
 * AdRequestItem.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.DelayedTasks;

public class TipHelper {
    static void initTips(final DialogRewardView view) {
        view.updateData(new ParamsBuilder().putDefaults().toJson());
    }

    static void showTips(final DialogRewardView view, AdData2 adData) {
        if (!isValid(adData)) {
            return;
        }
        // With no delay, the true flag goes in the same update as the fixed params. Otherwise the
        // fixed params go first and the flag follows later in a separate update.
        ParamsBuilder builder = new ParamsBuilder().putFixed();
        int delayInSeconds = getDelaySeconds(adData);
        if (delayInSeconds <= 0) {
            builder.putTrue();
        }
        view.updateData(builder.toJson());
        view.dispatchEvent(decrypt_string.decrypt(new int[]{61481, 90, 65, 70, 94, 108, 71, 77, 106, 72, 91, 77}));
        if (delayInSeconds > 0) {
            DelayedTasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.updateData(new ParamsBuilder().putTrue().toJson());
                }
            }, delayInSeconds * 1000L);
        }
    }

    /**
     * Needs a valid, enabled shown ad and a display type of exactly 1; every other display type
     * gives false.
     */
    static boolean isFeatureOn(AdData2 adData) {
        boolean globalEnabled = isValid(adData);
        if (!globalEnabled) {
            return false;
        }
        AdRequestItem requestItem = adData.getShownAd();
        if (requestItem == null) {
            return false;
        }
        return requestItem.getDisplayType() == 1;
    }

    /**
     * Never returns a negative value. For example, a reward-video ad whose config is missing (-1)
     * and whose template id is 3 gives 3; with a template id of -1 it gives 0. A null ad type or
     * any other type reads one shared fallback key.
     */
    public static int getDelaySeconds(AdData2 adData) {
        if (adData == null) {
            return 0;
        }
        AdType adType = adData.getRequestParams();
        String configKey;
        if (adType != null) {
            if (adType.isRewardVideo()) {
                configKey = decrypt_string.decrypt(new int[]{48171, 79, 71, 78, 69, 79, 72, 71, 88, 95, 66, 67});
            } else if (adType.isInterstitial()) {
                configKey = decrypt_string.decrypt(new int[]{5494, 18, 26, 19, 24, 18, 21, 26, 5, 2, 31, 16});
            } else if (adType.isFullScreenVideo()) {
                configKey = decrypt_string.decrypt(new int[]{27255, 19, 27, 18, 25, 19, 20, 27, 4, 3, 5, 1});
            } else {
                configKey = decrypt_string.decrypt(new int[]{1374});
            }
        } else {
            configKey = decrypt_string.decrypt(new int[]{1374});
        }
        int delayed = ConfigStore.getInt(configKey, adData.getTraceId(), -1, adData.getAdData());
        if (delayed >= 0) {
            return delayed;
        }
        AdRequestItem requestItem = adData.getShownAd();
        if (requestItem != null) {
            int tplDelay = requestItem.getTemplateId();
            if (tplDelay >= 0) {
                return tplDelay;
            }
        }
        return 0;
    }

    /**
     * Returns -1 when there is no ad data or no shown ad; otherwise it returns the max duration
     * exactly as stored.
     */
    static int getCountdown(AdData2 adData) {
        if (adData == null) {
            return -1;
        }
        AdRequestItem requestItem = adData.getShownAd();
        if (requestItem == null) {
            return -1;
        }
        return requestItem.getMaxDuration();
    }

    /**
     * Needs the ad data, its shown AdRequestItem and that item's enabled flag; a missing link at
     * any step gives false.
     */
    public static boolean isValid(AdData2 adData) {
        if (adData == null) {
            return false;
        }
        AdRequestItem requestItem = adData.getShownAd();
        if (requestItem == null) {
            return false;
        }
        return requestItem.isEnabled();
    }
}
