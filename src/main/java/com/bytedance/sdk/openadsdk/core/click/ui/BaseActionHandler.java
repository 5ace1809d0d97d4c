package com.bytedance.sdk.openadsdk.core.click.ui;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.common.decrypt_string;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of a click action on an ad (open a deep link, a market page, ...): the ad, the page it was
 * clicked on, whether events are reported, and the once-per-ad bookkeeping of the events it logs.
 */
public abstract class BaseActionHandler {
    /** Events already logged, as tag + event + ad, so each is logged once per process. */
    private static final Set<String> LOGGED = Collections.synchronizedSet(new HashSet<String>());

    private final WeakReference<Context> contextRef;
    protected final AdModel adModel;
    protected final String requestTag;
    protected boolean isReport = true;
    protected boolean fromWeb;
    /** The download status of the ad (3 and 4 end the extra logging). */
    protected final AtomicInteger statusCode = new AtomicInteger(0);
    protected boolean handled;
    protected final AtomicBoolean forceRetry = new AtomicBoolean(false);

    protected BaseActionHandler(Context context, AdModel adModel, String requestTag) {
        this.contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        this.requestTag = requestTag;
    }

    /** True when this handler takes the click before any other. */
    public abstract boolean shouldIntercept();

    /** Runs the action; true when it was done. */
    public abstract boolean handleClick();

    public void setFromWeb(boolean fromWeb) {
        this.fromWeb = fromWeb;
    }

    public void setReport(boolean report) {
        this.isReport = report;
    }

    public void setStatusCode(int status) {
        statusCode.set(status);
    }

    public void setForceRetry(boolean retry) {
        forceRetry.set(retry);
    }

    /** The page's context, or the SDK's when the page is gone. */
    protected Context getContext() {
        Context context = contextRef.get();
        return context != null ? context : AdSdkContext.getContext();
    }

    /** True when this event was already logged for this ad and tag; else marks it logged. */
    protected boolean isHandled(String tag, String eventName, AdModel model) {
        String key = tag + '|' + eventName + '|' + (model != null ? model.getUniqueKey() : "");
        return !LOGGED.add(key);
    }

    /** The payload of an open event: the URL that was opened. */
    protected JSONObject buildPayload(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (Exception ignored) {
        }
        return json;
    }

    protected void trackEvent(AdModel model, String tag, String label) {
        EventLogger.logEvent(model, tag, label);
    }

    /** Adds the ad's click extras (each key of the JSON) and the click source to a click's parameters. */
    public static void appendClickParams(Map<String, Object> map, boolean overwrite, JSONObject clickExtra, int clickSource) {
        if (map == null) {
            return;
        }
        if (clickExtra != null) {
            Iterator<String> keys = clickExtra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (overwrite || !map.containsKey(key)) {
                    map.put(key, clickExtra.opt(key));
                }
            }
        }
        if (overwrite || !map.containsKey("click_source")) {
            map.put("click_source", clickSource);
        }
    }

    /**
     * Reports what the market module did to a market jump: the button flag before it ran
     * (before) and after it ran, with the market's origin and channel.
     */
    public static void handleMarketIntercept(Map<String, Object> map, Object before, String marketFrom, String marketChannel) {
        Object after = map != null
                ? map.get(decrypt_string.decrypt(new int[]{13833, 96, 122, 86, 107, 124, 125, 125, 102, 103}))
                : null;
        StatsReporter2.getInstance().reportValues(before, after, null, marketFrom, marketChannel);
    }
}
