/*
 * Decides what an ad click does for the FeatureConfigItem it wraps: it starts the ad's download,
 * opens a target or landing page through AdOpener, or does nothing. It then writes the outcome
 * flags into parameter maps. handleShow is the entry point. It picks a branch by the play-way
 * value and calls launchLandingPage, which first asks checkPlayable whether a component listener
 * takes the click. It then fills landing parameters through putLandingParams. updateCountdownInfo
 * separately rewrites the ad's stage JSON before a show. The wrapped state is the same object the
 * owning handler fills, so values set there are read here.
 */
package com.bytedance.sdk.openadsdk.core.interaction.control;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.bridge.model.event.AdEventListener;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.ComponentLookup;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo;
import com.bytedance.sdk.openadsdk.core.config2.LiveRewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.click.ui.BaseActionHandler;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlayer;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告展示和跳转地址的通用逻辑
 */
public class AdShowHelper {
    /**
     * Shared with the owning BaseAdHandler. Each method reads the ad model, play way, download
     * item and params from it, but only handleShow checks it for null.
     */
    private FeatureConfigItem adState;

    public AdShowHelper(FeatureConfigItem adState) {
        this.adState = adState;
    }

    /**
     * Returns true only when the ad has a component name and data, its component config mode is 1,
     * and a listener is registered under that name. In that case the listener gets event 100 with
     * a map pre-seeded to false, click params are appended, and the result comes from a Boolean
     * entry in the map. Otherwise it returns false.
     */
    public boolean checkPlayable() {
        AdModel adModel = this.adState.getAdModel();
        boolean clickableResult = false;
        if (adModel != null && !TextUtils.isEmpty(adModel.getComponentName()) && !TextUtils.isEmpty(adModel.getComponentData()) && adModel.getComponentConfig().getMode() == 1) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{19626, 210, 205, 201, 245, 206, 197}), decrypt_string.decrypt(new int[]{22776, 145, 150, 140, 188, 139, 136, 181, 153, 138}));
            AdEventListener adEventListener = ComponentLookup.getComponent(adModel.getComponentName(), AdEventListener.class);
            if (adEventListener != null) {
                Map<String, Object> map = new HashMap<>();
                map.put(decrypt_string.decrypt(new int[]{50205, 116, 110, 66, 127, 104, 105, 105, 114, 115}), false);
                // The listener may rewrite entries of map, so it must run before the click params
                // are appended and before the result entry is read.
                adEventListener.onEvent(100, map);
                BaseActionHandler.appendClickParams(map, false, adModel.getClickExtra(), adModel.getClickSource());
                Object object = map.get(decrypt_string.decrypt(new int[]{21665, 194, 206, 207, 215, 196, 211, 213, 254, 211, 196, 210, 212, 205, 213}));
                // A missing or non-Boolean entry counts as true. For example, a listener that
                // never sets the entry makes launchLandingPage return false without opening
                // anything.
                if (object instanceof Boolean) {
                    clickableResult = (Boolean) object;
                } else {
                    clickableResult = true;
                }
            }
        }
        return clickableResult;
    }

    /**
     * params must be non-null. The open or download happens first, so it has already run even when
     * the method later returns false. The method returns true only when there is an ad model,
     * isHasLP is set, the player status is not 1, and the priority-2 cache case does not apply.
     */
    public boolean handleShow(Map<String, Object> params, boolean isTypeDeeplink, String targetUrl, boolean isHasLP, boolean checkIsMaterialCache, boolean executeDownload) {
        if (this.adState == null) {
            return false;
        }

        int itemPlayWay = adState.getPlayWay();
        Object placeWindow = params.get(decrypt_string.decrypt(new int[]{28521, 2, 12, 16, 54, 6, 25, 12, 7, 54, 31, 0, 13, 12, 6, 54, 13, 12, 29, 8, 0, 5, 54, 25, 8, 14, 12, 54, 13, 0, 27, 12, 10, 29}));
        // The window flag counts only when present. A present value that is not a Boolean would
        // throw ClassCastException.
        boolean openPlaceWindow = placeWindow != null && (Boolean) placeWindow;
        boolean isAutoOpenSuccess = true;
        // Play way -1 downloads only, and fails when there is no download item. Play way 0
        // downloads when executeDownload is set and an item exists, else it opens with
        // firstOpenLink false. Any other value opens with firstOpenLink true.
        if (itemPlayWay != -1) {
            if (itemPlayWay != 0) {
                isAutoOpenSuccess = launchLandingPage(isTypeDeeplink, targetUrl, true, openPlaceWindow);
            } else {
                DownloadItem renderer = this.adState.getDownloadItem();
                if (!executeDownload || renderer == null) {
                    isAutoOpenSuccess = launchLandingPage(isTypeDeeplink, targetUrl, false, openPlaceWindow);
                } else {
                    renderer.setFromButton(true);
                    renderer.startDownload(this.adState.getAdModel(), AdModel.toEventJson(this.adState.getAdModel()));
                }
            }
        } else {
            DownloadItem renderer = this.adState.getDownloadItem();
            if (renderer != null) {
                renderer.setFromButton(true);
                renderer.startDownload(this.adState.getAdModel(), AdModel.toEventJson(this.adState.getAdModel()));
            } else {
                isAutoOpenSuccess = false;
            }
        }

        AdModel adModel = adState.getAdModel();
        VideoPlayer videoPlayer = adState.getVideoPlayer();
        // Status 1 returns false after the open or download above has already run, and writes no
        // params.
        if (videoPlayer != null && videoPlayer.getPlayerStatus() == 1) {
            return false;
        }
        if (adModel != null && isHasLP) {
            PageCache pageCache = adModel.getPageCache();
            // Only when the cache check is requested and the automatic open failed does a page
            // cache with priority 2 stop the method before any params are written.
            if (checkIsMaterialCache && !isAutoOpenSuccess && pageCache != null) {
                if (pageCache.getPriority() == 2) {
                    return false;
                }
            }
            putLandingParams();
            // Records whether the automatic open succeeded. A download branch leaves it true.
            params.put(decrypt_string.decrypt(new int[]{40413, 190, 178, 179, 171, 184, 175, 169, 130, 175, 184, 174}), isAutoOpenSuccess);
            return true;
        }
        return false;
    }

    /**
     * A click taken by a component (checkPlayable true) reports false and opens nothing. Otherwise
     * the dialog flag is set on AdOpener before open, so that open sees it, and open's result is
     * returned.
     */
    boolean launchLandingPage(boolean isTypeDeeplink, String targetUrl, boolean firstOpenLink, boolean dialog) {
        boolean playEnable = checkPlayable();
        String playEnableStr = decrypt_string.decrypt(new int[]{56914, 59, 60, 38, 104}) + playEnable;
        LogUtils.debug(decrypt_string.decrypt(new int[]{40876, 212, 203, 207, 243, 200, 195}), playEnableStr);
        if (playEnable) {
            return false;
        }
        AdOpener.setShowDialog(dialog);
        return AdOpener.open(this.adState, targetUrl, isTypeDeeplink, firstOpenLink);
    }

    /**
     * Writes into the state's own params map, not the map given to handleShow, so that map must be
     * non-null for a valid ad. A play way of Integer.MIN_VALUE skips the first two entries. For
     * example, play way 3 stores true and play way 0 stores false. The type flag is written for
     * any valid ad, whatever the play way.
     */
    void putLandingParams() {
        int result = this.adState.getPlayWay();
        AdModel adModel = this.adState.getAdModel();
        Map<String, Object> map = this.adState.getParams();
        if (result != Integer.MIN_VALUE && AdTypeHelper.isValidAd(adModel)) {
            Boolean playWayMatched = result == 1 || result == 3;
            map.put(decrypt_string.decrypt(new int[]{3110, 73, 86, 67, 72, 118, 74, 71, 95, 71, 68, 74, 67, 106, 71, 72, 66, 79, 72, 65, 118, 71, 65, 67}), playWayMatched);
            Boolean showCloseBtn = AdConfig2.isShowCloseBtn(adModel);
            map.put(decrypt_string.decrypt(new int[]{56537, 184, 181, 181, 182, 174, 134, 182, 169, 188, 183, 134, 169, 181, 184, 160, 184, 187, 181, 188, 134, 181, 184, 183, 189, 176, 183, 190, 134, 169, 184, 190, 188}), showCloseBtn);
        }

        if (AdTypeHelper.isValidAd(adModel)) {
            Boolean typeFlagOn = AdConfig2.isTypeFlagOn(adModel);
            map.put(decrypt_string.decrypt(new int[]{19278, 39, 61, 17, 62, 34, 47, 55, 17, 57, 39, 58, 38, 17, 42, 33, 57, 32, 34, 33, 47, 42}), typeFlagOn);
        }
    }


    /**
     * Deeplink ads use the target URL and others the type name. The page opens with firstOpenLink
     * true and no dialog, and the open's result is dropped.
     */
    public void showLandingPage() {
        AdModel adModel = this.adState.getAdModel();
        if (adModel == null) {
            return;
        }
        boolean isDeeplink = AdTypeHelper.hasAdType(adModel);
        String targetUrl = isDeeplink ? this.adState.getTargetUrl() : this.adState.getTypeName();
        launchLandingPage(isDeeplink, targetUrl, true, false);
    }

    /**
     * Acts only for a non-null ad with live reward enabled and app info present. It rewrites the
     * app info's first and second stage JSON strings in place and flags params on success.
     */
    public void updateCountdownInfo(AdModel adModel, Map<String, Object> params) {
        if (adModel == null) {
            return;
        }
        if (!LiveRewardConfig.isEnabled(adModel)) {
            return;
        }
        AppInfo appInfo = adModel.getAppInfo();
        if (appInfo == null) {
            return;
        }
        String phase1 = appInfo.getFirstStageData();
        String phase2 = appInfo.getSecondStageData();
        int style = LiveRewardConfig.getStyle(adModel);
        long duration = appInfo.getDuration();
        // Only a duration longer than LIVE_REWARD_TIME is reduced by it. For example,
        // LIVE_REWARD_TIME plus 2500 becomes 2500, while a shorter duration stays unchanged.
        if (duration > TTAdConstant.LIVE_REWARD_TIME) {
            duration = duration - TTAdConstant.LIVE_REWARD_TIME;
        }
        try {
            if (!TextUtils.isEmpty(phase1)) {
                JSONObject object = new JSONObject(phase1);
                // The first stage gets -1 under its key only when the duration is not positive or
                // the style is 1. Otherwise it is left as it was.
                if (duration <= 0 || style == 1) {
                    object.put(decrypt_string.decrypt(new int[]{10505, 104, 109, 86, 122, 101, 102, 125, 86, 125, 112, 121, 108}), -1);
                    appInfo.setFirstStageData(object.toString());
                }
            }

            if (!TextUtils.isEmpty(phase2)) {
                JSONObject object = new JSONObject(phase2);
                // Clamps a negative duration to 0 so the stored value is never below zero.
                if (duration <= 0) {
                    duration = 0;
                }
                // Integer division by 1000, so 2500 is stored as 2.
                object.put(decrypt_string.decrypt(new int[]{5282, 193, 205, 215, 204, 214, 253, 198, 205, 213, 204, 253, 214, 203, 207, 199}), (duration / 1000));
                object.put(decrypt_string.decrypt(new int[]{15555, 179, 168, 164, 156, 173, 162, 174, 166}), AdRuntimeUtils.getPackageName2());
                object.put(decrypt_string.decrypt(new int[]{4737, 224, 226, 245, 222, 239, 224, 236, 228}), AdRuntimeUtils.getLaunchActivityName(AdRuntimeUtils.getPackageName2()));
                appInfo.setSecondStageData(object.toString());
            }

            // Reached only when both stage strings parsed. Malformed JSON throws, which is logged
            // and leaves this flag unset, while a first-stage change may already be saved.
            params.put(decrypt_string.decrypt(new int[]{26610, 155, 129, 173, 128, 151, 133, 147, 128, 150, 173, 158, 155, 132, 151}), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
