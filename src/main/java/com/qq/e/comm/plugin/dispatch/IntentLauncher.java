/*
 * Opens ad-related pages by starting activities from the application context. Most entry points
 * funnel into launchIntent, which builds an explicit intent for the SDK's ad activity. That intent
 * carries the URL, a scene type, the plugin token and, when an ad is given, its request, trace and
 * position data. openBrowser instead hands the URL to whatever activity resolves its action.
 */
package com.qq.e.comm.plugin.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.report2.ScriptLoader;
import com.qq.e.comm.plugin.diagnostic.ActivityTracer;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.cache.ClickTracker;
import com.qq.e.comm.plugin.cache.PluginFactory2;
import com.qq.ads.comm.plugin.util.ActivityNameProvider;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;

public class IntentLauncher {
    /**
     * 打开广告对应的落地页面
     *
     * @param ad 广告对象
     * @param url 落地页链接
     * @return 结果
     */
    public static boolean openLanding(AdData2 ad, String url) {
        // Scene type 1; openUrl and openLandingPage pass 0, and openUrlWithAd passes 2.
        return launchIntent(url, ad, 1);
    }

    public static boolean openUrl(String url) {
        // With no ad, only the fixed extra, the URL, the scene type and the token are set.
        return launchIntent(url, null, 0);
    }

    /**
     * The ad must be non-null, because its params and create time are read before the try. Event
     * 4003033 is reported before launching. If that report or launchIntent throws, 4003035 is
     * reported and the result is false. A false return from launchIntent is passed through without
     * the second report.
     */
    public static boolean openUrlWithAd(String url, AdData2 ad) {
        ReportParams params = ReportParams.fromAd(ad);
        long startBindingTime = ad.getCreateTime();
        boolean isUrlPrefixMatched = StringUtil.matchesUrl(url, ad.getDeeplinkUrl());
        try {
            ScriptLoader.reportWithDuration(4003033, isUrlPrefixMatched, 1, params, startBindingTime);
            return launchIntent(url, ad, 2);
        } catch (Exception e) {
            ScriptLoader.reportWithDuration(4003035, isUrlPrefixMatched, 1, params, startBindingTime);
            return false;
        }
    }

    /**
     * 调起系统的Intent，展示对应的广告页面
     *
     * @param url  打开的页面链接，落地页页面的链接
     * @param ad   广告信息
     * @param type 落地页场景值
     * @return 结果
     */
    private static boolean launchIntent(String url, AdData2 ad, int type) {
        // Empty or null URLs return false before any tracking or tracing starts.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context context = PluginRuntime.getInstance().getAppContext();

        Intent intent = new Intent();
        intent.setClassName(context, ActivityNameProvider.getAdActivityName());
        intent.putExtra(decrypt_string.decrypt(new int[]{14884,67,64,80,123,69,71,80,77,82,77,80,93,123,64,65,72,65,67,69,80,65,123,74,69,73,65}), decrypt_string.decrypt(new int[]{3388,85,82,82,89,78,126,78,83,75,79,89,78}));
        intent.putExtra(decrypt_string.decrypt(new int[]{38512,5,2,28}), url);

        //传递参数
        String token = PluginRuntime.getInstance().getPluginStore().getToken();
        intent.putExtra(decrypt_string.decrypt(new int[]{62116,211,193,198,251,212,197,195,193,251,208,221,212,193}), type);
        intent.putExtra(decrypt_string.decrypt(new int[]{3532,173,188,188,165,168}), token);
        // The extras below are set only when there is an ad. Click tracking is also started here,
        // keyed by the ad's request id, even if the launch later fails.
        if (ad != null) {
            String gid = ad.getRequestId();
            intent.putExtra(decrypt_string.decrypt(new int[]{8547,12,1,9,6,0,23,42,7}), gid);
            // 开始尝试采集点击数据
            PluginFactory2.getInstance(ad.getRequestId(), ClickTracker.class).track(ad);

            long adCreateTime = ad.getCreateTime();
            intent.putExtra(decrypt_string.decrypt(new int[]{41700,136,133,138,128,141,138,131,180,133,131,129,183,144,133,150,144,176,141,137,129}), adCreateTime);

            String traceId = ad.getTraceId();
            intent.putExtra(decrypt_string.decrypt(new int[]{17723,75,84,72,114,95}), traceId);
            int posId = ad.getRequestParams().getValue();
            intent.putExtra(decrypt_string.decrypt(new int[]{61948,157,152,168,133,140,153}), posId);
        }

        // Needed because the context is the application context, not an activity; Android requires
        // a new task to start an activity from outside one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The tracer starts before the launch, so it runs even when startActivity throws and this
        // returns false.
        ActivityTracer.getInstance().withLevel(3).start();
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{33151,61,13,16,8,12,26,95,8,22,11,23,95,12,27,20,95,29,13,16,8,12,26,13}), new Object[0]);
        return true;
    }

    public static boolean openBrowser(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(decrypt_string.decrypt(new int[]{53702,167,168,162,180,169,175,162,232,175,168,178,163,168,178,232,167,165,178,175,169,168,232,144,143,131,145}));
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = PluginRuntime.getInstance().getAppContext();
        // With no matching activity, startActivity would throw, so this returns false early
        // instead. Unlike in launchIntent, any exception from the later startActivity reaches the
        // caller.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{38186,69,90,79,68,125,67,94,66,121,83,89,94,79,71,104,88,69,93,89,79,88,10,76,75,67,70,6,10,73,75,68,13,94,10,88,79,89,69,70,92,79,10,67,68,94,79,68,94,16,10}) + intent);
            return false;
        }
        context.startActivity(intent);
        SdkLogger.log(decrypt_string.decrypt(new int[]{11896,58,10,23,15,11,29,88,15,17,12,16,88,11,1,11,12,29,21,88,26,10,23,15,11,29,10}), new Object[0]);
        return true;
    }

    public static boolean openLandingPage(String url, AdData2 ad) {
        return launchIntent(url, ad, 0);
    }
}
