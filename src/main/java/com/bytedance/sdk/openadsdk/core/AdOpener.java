package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.control.FeatureConfigItem;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;

import java.util.Map;

/**
 * Opens what a click on an ad leads to: a web link in the SDK's landing page (TTWebPageActivity,
 * which reads the ad and the link from the intent), any other link as a deep link to the app that
 * handles it.
 */
public final class AdOpener {
    private static volatile boolean showDialog;

    private AdOpener() {
    }

    /** Whether the next open asks the user first (download-compliance dialog); read once by that open. */
    public static void setShowDialog(boolean show) {
        showDialog = show;
    }

    static boolean takeShowDialog() {
        boolean show = showDialog;
        showDialog = false;
        return show;
    }

    /** True when the ad has a page of its own to open, so a click needs no download step. */
    public static boolean canOpenDirectly(AdModel model, Object data) {
        return model != null && !TextUtils.isEmpty(pageUrl(model));
    }

    /** The ad's own page: its landing URL, else its target URL, else its page URL; null without an ad. */
    public static String pageUrl(AdModel model) {
        if (model == null) {
            return null;
        }
        if (!TextUtils.isEmpty(model.getLandingUrl())) {
            return model.getLandingUrl();
        }
        if (!TextUtils.isEmpty(model.getTargetUrl())) {
            return model.getTargetUrl();
        }
        return model.getPageUrl();
    }

    public static boolean open(FeatureConfigItem state, String tag, boolean isDeeplink, boolean firstOpenLink) {
        if (state == null || state.getAdModel() == null) {
            return false;
        }
        Context context = state.getContext() != null ? state.getContext() : AdSdkContext.getContext();
        return open(context, null, state.getAdModel(), null, tag, state.getParams());
    }

    public static boolean open(Context context, String url, AdModel model, int code, String tag, Map<String, Object> extra) {
        return open(context, url, model, Integer.valueOf(code), tag, extra);
    }

    /**
     * Opens url (or, without one, the ad's own page). A web link opens the landing page, anything
     * else an app; false when there is nothing to open or no app takes it. With the show-dialog
     * flag set, the user is asked first (TTDelegateActivity) and the open follows a yes.
     */
    public static boolean open(Context context, String url, AdModel model, Integer code, String tag, Map<String, Object> extra) {
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        boolean ask = takeShowDialog();
        if (context == null || model == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            url = pageUrl(model);
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (ask) {
            final Context host = context;
            final String link = url;
            AdDelegateLauncher.openPageWithCallback(context, link, AdRuntimeUtils.getAppDisplayName(model), link, new AdDelegateLauncher.Callback2() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onSuccess() {
                    open(host, link, model, code, tag, extra);
                }
            });
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent(context, TTWebPageActivity.class);
            AdRuntimeUtils.putAdExtra(intent, model);
            intent.putExtra(TTWebPageActivity.EXTRA_URL, url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!AdRuntimeUtils.openIntent(context, intent)) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
