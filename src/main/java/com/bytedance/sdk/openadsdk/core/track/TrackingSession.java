package com.bytedance.sdk.openadsdk.core.track;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import org.json.JSONObject;

/**
 * Times one landing page of an ad: when it started and finished loading, how far it got, the
 * first error, and how long it was shown. When tracking is on, complete() or release() logs the
 * page's load as one event of the ad.
 */
public class TrackingSession {
    static final String TAG = "landing_page";
    static final String EVENT = "load_stats";

    private final AdModel adModel;
    private final SSWebView webView;
    private boolean trackingEnabled;
    private boolean started;
    private String appType;
    private long timestamp;
    private long loadStart;
    private long loadEnd;
    private int progress;
    private int requests;
    private int errorCode;
    private String errorMessage;
    private long shownSince;
    private long shownTotal;
    private boolean reported;

    public TrackingSession(AdModel adModel, SSWebView webView) {
        this.adModel = adModel;
        this.webView = webView;
    }

    public TrackingSession enableTracking(boolean enabled) {
        this.trackingEnabled = enabled;
        return this;
    }

    public void setStarted(boolean started) {
        this.started = started;
        if (started && shownSince == 0) {
            shownSince = SystemClock.elapsedRealtime();
        }
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (loadStart == 0) {
            loadStart = SystemClock.elapsedRealtime();
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
        progress = Math.max(progress, newProgress);
    }

    public void onInterceptRequest(WebView view, WebResourceRequest request) {
        requests++;
    }

    public void onPageReady(WebView view) {
        onPageFinished(view);
    }

    public void onPageFinished(WebView view) {
        if (loadEnd == 0) {
            loadEnd = SystemClock.elapsedRealtime();
        }
        progress = 100;
    }

    public void onReceivedError(int code, String description, String url, String type) {
        if (errorCode == 0) {
            errorCode = code;
            errorMessage = description;
        }
    }

    public void pause() {
        if (shownSince > 0) {
            shownTotal += SystemClock.elapsedRealtime() - shownSince;
            shownSince = 0;
        }
    }

    public void complete() {
        pause();
        report();
    }

    public void release() {
        complete();
    }

    /** The page's load figures as they stand. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("load_duration", loadEnd > 0 && loadStart > 0 ? loadEnd - loadStart : -1);
            json.put("progress", progress);
            json.put("requests", requests);
            json.put("show_duration", shownTotal);
            json.put("error_code", errorCode);
            json.putOpt("error_msg", errorMessage);
            json.putOpt("app_type", appType);
            json.put("timestamp", timestamp);
            json.put("started", started);
        } catch (Exception ignored) {
        }
        return json;
    }

    private void report() {
        if (!trackingEnabled || reported || adModel == null) {
            return;
        }
        reported = true;
        EventLogger.logEvent(adModel, TAG, EVENT, toJson());
    }
}
