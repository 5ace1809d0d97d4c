package com.bytedance.sdk.openadsdk.core.util;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The landing pages' web helpers: the SDK's mark in the user agent, and the SDK's own log URIs a
 * page opens (scheme://event?key=value...), reported as an event of the page's ad.
 */
public class WebHelper {
    private WebHelper() {
    }

    /** Appends the SDK type (and its version for a supported ad) to the page's user agent, once. */
    public static void appendUserAgent(SSWebView webView, String sdkType, boolean supported) {
        WebView web = webView == null ? null : webView.getWebView();
        if (web == null || sdkType == null) {
            return;
        }
        WebSettings settings = web.getSettings();
        String agent = settings.getUserAgentString();
        String mark = supported ? sdkType + "/" + SdkInfo.VERSION : sdkType;
        if (agent == null) {
            settings.setUserAgentString(mark);
        } else if (!agent.contains(mark)) {
            settings.setUserAgentString(agent + " " + mark);
        }
    }

    /** Reports the URI's event (its host) with its query parameters for the page's ad. */
    public static void handleUri(Uri uri, AdWebController controller) {
        AdModel adModel = controller == null ? null : controller.getAdModel();
        if (uri == null || adModel == null || uri.getHost() == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                extra.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException | UnsupportedOperationException ignored) {
        }
        EventLogger.logEvent(adModel, "landing_page", uri.getHost(), extra);
    }

    /** handleUri off the calling (web view) thread. */
    public static void postUri(final Uri uri, final AdWebController controller) {
        PoolConfig.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                handleUri(uri, controller);
            }
        });
    }
}
