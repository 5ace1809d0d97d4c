/*
 * Static helpers that choose and start the full-screen ad activity, pick a business code for an
 * ad, and send click, exposure and event reports. launchActivity reads the orientation preference
 * to choose the landscape or portrait activity. It then binds the ad to an AdHolder keyed by its
 * request id and starts the activity with session and request ids as extras. reportExposure builds
 * click parameters from a FocusEvent, and uses isEnabledFor and isSpecialType to decide on network
 * and mini-window reporting. reportEvent maps an action number to a report id before handing a
 * ParamsBuilder to ReportManager.
 */
package com.qq.e.comm.plugin.fs.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdContract;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.AdListParser;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report2.ScriptLoader;
import com.qq.e.comm.plugin.diagnostic.ConfigHolder;
import com.qq.e.comm.plugin.diagnostic.LaunchTracker;
import com.qq.e.comm.plugin.dispatch.ClickDispatcher;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.download.confirm.DownloadConfirmHandler;
import com.qq.e.comm.plugin.dispatch.params.ClickParamsBuilder;
import com.qq.e.comm.plugin.intersitial2.config.InterstitialConfig;
import com.qq.e.comm.plugin.rewardvideo.RewardTimer;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.runtime.component.AdHolder;
import com.qq.e.comm.plugin.cache.PluginFactory2;
import com.qq.ads.comm.plugin.util.ActivityNameProvider;
import com.qq.ads.comm.plugin.util.AdInfoParser;
import com.qq.ads.comm.plugin.util.AdViewReporter;
import com.qq.ads.comm.plugin.util.SdkLogger;

import yaq.gdtadv;

public class AdLauncher {

    /**
     * Checks run in a fixed order and the first match wins, so forceLandscape overrides every ad
     * property. For example, with forceLandscape false and a reward video request whose timer is
     * supported, the result is 147 even if the later checks would also pass. 96 is returned only
     * when no check matches.
     */
    public static int getBizCode(AdData ad, boolean forceLandscape) {
        if (forceLandscape) {
            return 8;
        }
        if (isSupportedType(ad.getRequestParams())) {
            return 147;
        }
        if (AdInfoParser.isValid(ad)) {
            return 120;
        }
        if (AdListParser.hasAds(ad)) {
            return 105;
        }
        return 96;
    }

    /**
     * Sets an explicit component on the intent from the provider's landscape or portrait activity
     * name; calling it again overwrites the earlier choice.
     */
    private static void setTargetActivity(Context context, Intent intent, boolean landscape) {
        intent.setClassName(context,
                landscape
                        ? ActivityNameProvider.getLandscapeAdActivityName()
                        : ActivityNameProvider.getPortraitAdActivityName());
    }

    public static void launchActivity(Context context, AdData ad, boolean newTask) {
        // ConfigHolder.start runs before anything else, including the null-context fallback.
        ConfigHolder.start();
        // A null context falls back to the application context, and new-task is forced because
        // starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = PluginRuntime.getInstance().getAppContext();
            newTask = true;
        }
        Intent intent = new Intent();
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The orientation preference decides the target activity; the shown ad's type only
        // re-applies the same choice when it agrees with the preference.
        boolean twoJson = PluginRuntime.getInstance().getPrefs().isLandscape();

        AdRequestItem requestItem = ad.getShownAd();
        setTargetActivity(context, intent, twoJson);
        if (requestItem != null) {
            if (requestItem.isTypeTwo() && twoJson) {
                setTargetActivity(context, intent, true);
            } else if (!requestItem.isTypeTwo() && !twoJson) {
                setTargetActivity(context, intent, false);
            }
        }
        // The ad is bound to the AdHolder registered under its request id before the activity
        // starts, and the same request id also goes into the intent extras.
        PluginFactory2.getInstance(ad.getRequestId(), AdHolder.class).bind(ad);

        // A fixed key and value pair is added alongside the session and request ids.
        intent.putExtra(decrypt_string.decrypt(new int[]{41182, 185, 186, 170, 129, 191, 189, 170, 183, 168, 183, 170, 167, 129, 186, 187, 178, 187, 185, 191, 170, 187, 129, 176, 191, 179, 187}),
                decrypt_string.decrypt(new int[]{10305, 39, 52, 45, 45, 50, 34, 51, 36, 36, 47, 0, 34, 53, 40, 55, 40, 53, 56}));
        String sessionId = ad.getSessionId();
        intent.putExtra(decrypt_string.decrypt(new int[]{40683, 138, 155, 155, 130, 143}), sessionId);
        String requestId = ad.getRequestId();
        intent.putExtra(decrypt_string.decrypt(new int[]{43394, 237, 224, 232, 231, 225, 246, 203, 230}), requestId);

        // The launch is tracked before startActivity is attempted, so it is recorded even when the
        // start fails.
        LaunchTracker.create()
                .setType(1)
                .submit();
        // Any exception from startActivity is caught and dropped, so the caller gets no sign that
        // the activity did not open.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {

        }

    }

    /**
     * Delegates entirely to gdtadv.getVresult with the fixed arguments 441 and 1, passing the ad,
     * view and action through unchanged.
     */
    public static void reportView(AdData ad, View container, int action) {
        gdtadv
                .getVresult(441, 1, ad, container, action);
    }

    /**
     * Delegates entirely to gdtadv.getVresult with the fixed arguments 442 and 1, passing the ad,
     * event, flag and reason through unchanged.
     */
    public static void reportInteraction(AdData ad, FocusEvent event, boolean twoJson, int reason) {
        gdtadv
                .getVresult(442, 1, ad, event, twoJson, reason);
    }

    /**
     * A FocusEvent with no ad is ignored. Otherwise one click is dispatched with the event's
     * fields copied over, the view size is reported, and the network state is reported only for a
     * mini-window click.
     */
    public static void reportExposure(DownloadConfirmHandler action, FocusEvent event, boolean twoJson, View container) {
        AdData ad = event.getAd();
        if (ad == null) {
            return;
        }
        boolean needReportNetWork = true;
        boolean isEnableExpose = isEnabledFor(ad, event.actionType);
        boolean needReportMiniWindowClick = isSpecialType(event);
        // The mini-window flag ends up true only when the event is special (action type 10 or from
        // the mini window) and the ad is not persisted; a persisted ad always clears it.
        if (needReportMiniWindowClick && !(ad.isPersisted())) {
            needReportMiniWindowClick = true;
        } else {
            needReportMiniWindowClick = false;
        }
        // Network reporting in the click is turned off whenever isEnabledFor holds or twoJson is
        // true; otherwise it stays on.
        ClickDispatcher.dispatch(new ClickParamsBuilder(ad).setActionType(event.actionType)
                .setClickInfo(event.clickInfo)
                .setClickExtra(event.clickExtra)
                .setClickFlag(event.clickFlag)
                .setMiniWindowClick(needReportMiniWindowClick)
                .setClickSource(event.clickSource)
                .setNeedReportNetwork((isEnableExpose || twoJson) ? false : needReportNetWork)
                .setSupportVideo(ad.isSupportedVideo())
                .setReportFlag(event.reportFlag)
                .setClickPayload(event.clickPayload)
                .setClickParams(event.clickParams)
                .build(), action);
        AdViewReporter.reportViewSize(container, ad, event.clickInfo);
        // The extra network-state report follows the dispatch and reuses the mini-window decision
        // that went into the click parameters.
        if (needReportMiniWindowClick) {
            ScriptLoader.reportNetworkState(ad.getRequestParams(), ReportParams.from(ad));
        }
    }

    /**
     * Logs the inputs, then builds one report. Its id depends on action, and its extras carry the
     * session id, trace id, app id, error message and, when present, the SDK version.
     */
    public static void reportEvent(String sessionId, String traceId, int action, long value, String errmsg, String sdkVersion, ReportParams metrics) {
        SdkLogger.logFormat(decrypt_string.decrypt(new int[]{27029, 225, 231, 244, 246, 254, 194, 240, 247, 195, 252, 240, 226, 208, 227, 240, 251, 225, 185, 181, 244, 241, 193, 236, 229, 240, 181, 175, 181}) + sessionId
                + decrypt_string.decrypt(new int[]{62378, 138, 203, 216, 207, 203, 138, 144, 138}) + traceId
                + decrypt_string.decrypt(new int[]{54936, 184, 253, 246, 252, 219, 249, 234, 252, 204, 225, 232, 253, 184, 162, 184}) + action
                + decrypt_string.decrypt(new int[]{61426, 210, 145, 157, 129, 134, 166, 155, 159, 151, 210, 200, 210}) + value
                + decrypt_string.decrypt(new int[]{63030, 22, 67, 68, 90, 22, 12, 22}) + errmsg, new Object[0]);
        // Action 1 maps to 2020031 and action 2 to 2020034; any other action, including 0 or
        // negative values, keeps 2020030.
        int reportId = 2020030;
        if (action == 1) {
            reportId = 2020031;
        } else if (action == 2) {
            reportId = 2020034;
        }
        // value becomes the report's long value, and metrics are copied in before the extras are
        // attached.
        ParamsBuilder builder = new ParamsBuilder(reportId).putLongValue(value);
        builder.putFromInfo(metrics);
        ReportParams2 internal = new ReportParams2();
        internal.put(decrypt_string.decrypt(new int[]{57518, 207, 202, 250, 215, 222, 203}), sessionId);
        internal.put(decrypt_string.decrypt(new int[]{29547, 10, 25, 14, 10}), traceId);
        String appId = PluginRuntime.getInstance().getPluginStore().getAppId();
        internal.put(decrypt_string.decrypt(new int[]{38148, 106, 112}), appId);
        internal.put(decrypt_string.decrypt(new int[]{31738, 141, 143}), errmsg);
        // A null or empty SDK version is left out rather than sent as an empty extra.
        if (!TextUtils.isEmpty(sdkVersion)) {
            internal.put(decrypt_string.decrypt(new int[]{50663, 130, 149, 149, 136, 149, 170, 148, 128}), sdkVersion);
        }
        builder.putExtras(internal);
        ReportManager.report(builder);
    }

    /**
     * Only the full-screen interstitial and reward video types can be supported, each deferring to
     * its own config check; null and every other type give false.
     */
    public static boolean isSupportedType(AdType requestType) {
        if (requestType == null) {
            return false;
        }
        switch (requestType) {
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                return InterstitialConfig.isSupported();
            case REWARDVIDEOAD:
                return RewardTimer.isSupported();
            default:
                return false;
        }
    }

    /**
     * Reads a flag stored per trace id under one of two keys, chosen by whether the request is an
     * interstitial. Only a stored value of exactly 1 counts as valid, and a missing entry reads as
     * 0. A null ad is invalid, while a non-null ad must have non-null request params.
     */
    public static boolean isAdValid(AdData ad) {
        if (ad == null) {
            return false;
        }

        String dataKey = ad.getRequestParams().isInterstitial() ? decrypt_string.decrypt(new int[]{32045, 68, 79, 78, 70, 72}) : decrypt_string.decrypt(new int[]{24410, 40, 56, 57, 49, 63});
        int validVal = PluginRuntime.getInstance().getDataStore().getInt(dataKey, ad.getTraceId(), 0);
        return validVal == 1 ? true : false;
    }

    /**
     * Non-AdContract ads are never enabled. Because && binds tighter than ||, event id 10 returns
     * true for any AdContract, while event id 4 also needs expose enabled; for example, id 4 with
     * expose off gives false.
     */
    public static boolean isEnabledFor(AdData ad, int eventId) {
        if (!(ad instanceof AdContract)) {
            return false;
        }
        AdContract contract = (AdContract) ad;
        return contract.isExposeEnabled() && eventId == 4 || eventId == 10;
    }

    /**
     * Action type 10 counts as special regardless of the mini-window flag.
     */
    public static boolean isSpecialType(FocusEvent event) {
        return event.actionType == 10 || event.fromMiniWindow;
    }

}
