/*
 * Forwards SDK settings, events and a market-jump interceptor across the Bridge held by
 * SdkManager. Each forwarding method sends a numbered bridge.call carrying one ParamBuilder in
 * slot 0 of a value set. Every bridge method first obtains the bridge, or takes it as an argument,
 * and returns early when it is null, so calls made while no bridge exists are dropped rather than
 * queued. createMarketInterceptor builds the interceptor from an AdModel and captures that model's
 * package name, wind URL and market component, which are used each time the interceptor runs. The
 * class also stores a compliance listener in a parameter map and launches a URL through an Intent;
 * no state is kept between calls.
 */
package com.bytedance.sdk.openadsdk.core.oe.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.ComponentLookup;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.click.ui.BaseActionHandler;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.bytedance.sdk.openadsdk.module.market.api.MarketModule;
import com.ss.android.download.api.config.DownloadMarketInterceptor;

import java.util.Map;

import org.json.JSONObject;

public class BridgeCalls {

    /**
     * Sends the limit under a single key to bridge call 26. With no bridge the value is discarded,
     * so a later call is needed once the bridge exists.
     */
    public static void setMaxLogCount(int maxLogCount) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) {
            return;
        }
        ParamBuilder pb = new ParamBuilder<>()
                .put(com.common.decrypt_string.decrypt(new int[]{60461, 73, 66, 90, 67, 65, 66, 76, 73, 96, 66, 73, 72}), Integer.valueOf(maxLogCount));
        bridge.call(26, com.bykv.bridge.value.set.util.ValueSets.create().put(0, pb).build(), Void.class);
    }

    /**
     * Takes the bridge as an argument instead of looking it up. A null bridge returns 0, so
     * callers cannot tell "no bridge" apart from a real count of zero.
     */
    public static int getLogCount(Bridge bridge) {
        if (bridge == null) {
            return 0;
        }
        Integer ret = bridge.call(27, com.bykv.bridge.value.set.util.ValueSets.DEFAULT, Integer.class);
        return ret.intValue();
    }

    /**
     * The interceptor is built first and may be null. It is then sent as-is, together with the
     * package-match flag, to bridge call 28.
     */
    public static void setMarketInterceptor(AdModel adInfo, boolean shouldDelay, boolean pkgNameMatched) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) {
            return;
        }
        DownloadMarketInterceptor interceptor = createMarketInterceptor(adInfo, shouldDelay);
        ParamBuilder pb = new ParamBuilder<>()
                .put(com.common.decrypt_string.decrypt(new int[]{26972, 53, 47, 25, 50, 61, 62, 48, 57, 19, 44, 44, 51, 29, 41, 40, 51, 24, 51, 43, 50, 48, 51, 61, 56}), Boolean.valueOf(pkgNameMatched))
                .put(com.common.decrypt_string.decrypt(new int[]{26143, 123, 112, 104, 113, 115, 112, 126, 123, 82, 126, 109, 116, 122, 107, 86, 113, 107, 122, 109, 124, 122, 111, 107, 112, 109}), interceptor);
        bridge.call(28, com.bykv.bridge.value.set.util.ValueSets.create().put(0, pb).build(), Void.class);
    }

    /**
     * 创建市场拦截器
     * 版本不低于6400且能取得market组件时，拦截obm市场跳转
     */
    private static DownloadMarketInterceptor createMarketInterceptor(AdModel model, boolean shouldDelay) {
        // A null model yields no interceptor at all.
        if (model == null) {
            return null;
        }

        final String appId = model.getAppId();
        // Both checks must pass. For example, versionCode 6300 returns null even when the app id
        // is present.
        if (TextUtils.isEmpty(appId) || SdkInfo.versionCode < 6400) {
            return null;
        }

        // These values are read once here and captured by the anonymous interceptor below, so it
        // works with the package name and wind URL that were current at creation time.
        final String packageName = model.getPackageName();
        final String windUrl = model.getWindUrl();
        // The market component is looked up by the model's app id; a null result means none was
        // found.
        final MarketModule market = ComponentLookup.get(appId, MarketModule.class);

        // Interception requires all three conditions: a market component was found, the market URL
        // is non-empty, and the intercept type is exactly 1. Any other case logs a warning and
        // returns null.
        if (market == null || TextUtils.isEmpty(model.getMarketUrl()) || model.getDownloadSettings().getInterceptType() != 1) {
            LogUtils.warn(com.common.decrypt_string.decrypt(new int[]{19058, 10, 21, 17, 45, 22, 29, 20}), com.common.decrypt_string.decrypt(new int[]{65022, 141, 145, 147, 155, 138, 150, 151, 144, 153, 222, 151, 144, 136, 159, 146, 151, 154}));
            return null;
        }

        return new DownloadMarketInterceptor() {
            @Override
            public Map<String, Object> interceptObmMarket(Map<String, Object> params) {
                // With a null map, a failure is reported with two false flags plus the captured
                // package name and wind URL, and null is returned.
                if (params != null) {
                    LogUtils.debug(com.common.decrypt_string.decrypt(new int[]{22604, 52, 43, 47, 19, 40, 35, 42}), com.common.decrypt_string.decrypt(new int[]{47606, 159, 152, 130, 147, 132, 187, 151, 132}));
                    String delayKey = com.common.decrypt_string.decrypt(new int[]{44279, 158, 132, 168, 149, 130, 131, 131, 152, 153});
                    // When shouldDelay is false, the key is forced to false before it is read
                    // back, so originPkg is false. Otherwise originPkg is whatever the caller
                    // stored there, possibly null.
                    if (!shouldDelay) {
                        params.put(delayKey, false);
                    }
                    // The value is read before market.invoke, so the handler receives the
                    // pre-invoke value even if the market component changes that key.
                    Object originPkg = params.get(delayKey);
                    // The same map is passed to the market component and then returned, so
                    // anything it changes in the map reaches the caller.
                    market.invoke(100, params);
                    BaseActionHandler.handleMarketIntercept(params, originPkg, packageName, windUrl);
                    return params;
                }

                StatsReporter2.getInstance().reportValues(Boolean.valueOf(false), Boolean.valueOf(false), com.common.decrypt_string.decrypt(new int[]{47142, 86, 71, 84, 71, 75, 6, 79, 85, 6, 72, 83, 74, 74}), packageName, windUrl);
                return null;
            }
        };
    }

    /**
     * An event is only sent when both the bridge and extra are non-null; a null extra drops the
     * event even if tag and label are set. Beyond tag, label and extra, the payload carries fixed
     * constant values and one true and one false flag, all sent to bridge call 29.
     */
    public static void onEvent(String tag, String label, JSONObject extra) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) {
            return;
        }
        if (extra == null) {
            return;
        }

        ParamBuilder pb = new ParamBuilder<>()
                .put(com.common.decrypt_string.decrypt(new int[]{41830, 5, 10, 15, 5, 13, 36, 19, 18, 18, 9, 8, 50, 7, 1}), tag)
                .put(com.common.decrypt_string.decrypt(new int[]{52636, 255, 240, 245, 255, 247, 213, 232, 249, 241, 200, 253, 251}), label)
                .put(com.common.decrypt_string.decrypt(new int[]{57027, 160, 175, 170, 160, 168, 144, 183, 162, 177, 183, 143, 162, 161, 166, 175}), com.common.decrypt_string.decrypt(new int[]{63619, 224, 239, 234, 224, 232, 220, 240, 247, 226, 241, 247}))
                .put(com.common.decrypt_string.decrypt(new int[]{44679, 228, 235, 238, 228, 236, 196, 232, 233, 243, 238, 233, 242, 226, 203, 230, 229, 226, 235}), com.common.decrypt_string.decrypt(new int[]{44146, 17, 30, 27, 17, 25, 45, 17, 29, 28, 6, 27, 28, 7, 23}))
                .put(com.common.decrypt_string.decrypt(new int[]{56188, 31, 16, 21, 31, 23, 44, 29, 9, 15, 25, 48, 29, 30, 25, 16}), com.common.decrypt_string.decrypt(new int[]{23145, 10, 5, 0, 10, 2, 54, 25, 8, 28, 26, 12}))
                .put(com.common.decrypt_string.decrypt(new int[]{39557, 246, 241, 234, 247, 228, 226, 224, 193, 224, 235, 252, 201, 228, 231, 224, 233}), com.common.decrypt_string.decrypt(new int[]{11927, 243, 248, 224, 249, 251, 248, 246, 243, 200, 241, 246, 254, 251, 242, 243}))
                .put(com.common.decrypt_string.decrypt(new int[]{6453, 86, 89, 92, 86, 94, 124, 91, 70, 65, 84, 89, 89, 121, 84, 87, 80, 89}), com.common.decrypt_string.decrypt(new int[]{32049, 82, 93, 88, 82, 90, 110, 88, 95, 66, 69, 80, 93, 93}))
                .put(com.common.decrypt_string.decrypt(new int[]{50823, 238, 244, 194, 233, 230, 229, 235, 226, 196, 235, 238, 228, 236, 194, 241, 226, 233, 243}), Boolean.valueOf(true))
                .put(com.common.decrypt_string.decrypt(new int[]{37721, 48, 42, 28, 55, 56, 59, 53, 60, 15, 106, 28, 47, 60, 55, 45}), Boolean.valueOf(false))
                .put(com.common.decrypt_string.decrypt(new int[]{8611, 198, 219, 215, 209, 194, 230, 213, 198, 205, 215, 236, 193, 201, 198, 192, 215}), extra);
        bridge.call(29, com.bykv.bridge.value.set.util.ValueSets.create().put(0, pb).build(), Void.class);
    }

    /**
     * Sends the status under one key to bridge call 30; it is a no-op without a bridge.
     */
    public static void setReportStatus(int status) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) {
            return;
        }

        ParamBuilder pb = new ParamBuilder<>()
                .put(com.common.decrypt_string.decrypt(new int[]{20134, 194, 201, 209, 200, 202, 201, 199, 194, 245, 197, 195, 200, 195}), Integer.valueOf(status));
        bridge.call(30, com.bykv.bridge.value.set.util.ValueSets.create().put(0, pb).build(), Void.class);

    }

    /**
     * Does nothing unless versionCode is at least 4400 and both params and listener are non-null.
     * For example, at version 4300 nothing is ever stored.
     */
    public static void putListener(Map<String, Object> params, ComplianceCallback listener) {
        if (SdkInfo.versionCode >= 4400 && params != null && listener != null) {
            String key = com.common.decrypt_string.decrypt(new int[]{4259, 199, 204, 212, 205, 207, 204, 194, 199, 225, 214, 215, 215, 204, 205, 224, 207, 202, 192, 200, 239, 202, 208, 215, 198, 205, 198, 209});
            // an already registered listener is kept
            if (params.get(key) != null) {
                return;
            }
            params.put(key, listener);
        }
    }

    /**
     * Returns false for a null context or for any Throwable raised while parsing or launching, and
     * true once startActivity returns.
     */
    public static boolean openUri(Context context, String url, AdModel adModel, String tag, boolean isDeeplink) {
        if (context == null) {
            return false;
        }
        try {
            // This runs before the Intent is built, so it happens even when the launch below
            // fails.
            AdRuntimeUtils.tryOpenLanding(isDeeplink, false, adModel, tag);
            Uri uri = Uri.parse(url);
            Intent i = new Intent(com.common.decrypt_string.decrypt(new int[]{43080, 41, 38, 44, 58, 39, 33, 44, 102, 33, 38, 60, 45, 38, 60, 102, 41, 43, 60, 33, 39, 38, 102, 30, 1, 13, 31}));
            i.setData(uri);
            i.addFlags(268435456);
            // The raw URL is passed both as the Intent data and as an extra.
            i.putExtra(com.common.decrypt_string.decrypt(new int[]{29526, 57, 38, 51, 56, 9, 35, 36, 58}), url);
            context.startActivity(i);
            return true;
        } catch (Throwable e) {
            return false;
        }


    }
}
