/*
 * Captures an ad's view as a WEBP image plus a JSON description of its view hierarchy and sends
 * both, with ad and device fields, through RequestSender, as directed by per-placement JSON config
 * in the data store. The entry points reportView, checkAndReport, startReport and
 * startReportWithView look up that config; scheduleDelayedReport then throttles, parses the config
 * on ThreadPools.scheduler after a delay, and posts a ViewCaptureTask to DelayedTasks.
 * captureView, collectViewTree, the parent-tree accessor and buildReportPayload are
 * package-visible so other code in the package can build and send the report. Static state shared
 * by all ads is the last report time, the report interval and a cached screen size. Views are held
 * through WeakReference, so pending work does not keep them alive.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.adrequest.RequestContext;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.request.NetworkErrorHandler;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.net2.RequestSender;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

/**
 * Utility for capturing and reporting view hierarchy screenshots.
 */
public class AdViewReporter {

    /**
     * Time in milliseconds of the last accepted report; the starting 0 lets the first call
     * through.
     */
    private static final AtomicLong lastReportTime = new AtomicLong(0L);
    /**
     * Minimum gap between accepted reports. It starts at one minute and is overwritten each time a
     * config is parsed.
     */
    private static final AtomicLong reportIntervalMs = new AtomicLong(60000L);
    /**
     * Filled lazily inside runnables posted with View.postDelayed, which run on the UI thread.
     */
    private static Pair<Integer, Integer> sizeCache;

    /**
     * quality is the 0–100 WEBP compression quality. Base64.DEFAULT output contains line breaks.
     */
    private static String encodeBitmap(int quality, Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, output);
        return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The key scoped by ad type through ConfigManager.buildKey is tried first. An empty or null
     * result falls back to the plain key; both lookups use the placement id.
     */
    private static String getConfigValue(String key, AdData2 adData) {
        String value = PluginRuntime.getInstance().getDataStore().getStringOrDefault2(
                ConfigManager.buildKey(key, adData.getAdType()),
                adData.getPosId()
        );
        return TextUtils.isEmpty(value)
                ? PluginRuntime.getInstance().getDataStore().getStringOrDefault2(key, adData.getPosId())
                : value;
    }

    /**
     * Package-level access to {@link #collectParentTree(View, JSONArray, View)}.
     */
    static JSONObject accessCollectParentTree(View view, JSONArray childArray, View rootView) throws Throwable {
        return collectParentTree(view, childArray, rootView);
    }

    /**
     * Uses a fixed two-second delay.
     */
    public static void checkAndReport(View view, AdData2 adData) {
        reportView(view, adData, 2);
    }

    /**
     * Only native and express ads are measured, and only when the placement's stored flag is
     * exactly 1; the default is 0, which means off. The delay is multiplied as a long to avoid int
     * overflow. If the view has been garbage-collected by then, nothing is sent; otherwise its
     * width and height and the screen size go out under event 1402003.
     */
    public static void reportViewSize(View view, AdData2 adData, int delaySeconds) {
        AdType adType = adData.getAdType();
        if (!adType.isNative() && !adType.isExpress()) {
            return;
        }
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        String posId = adData.getPosId();
        if (dataStore.getInt(decrypt_string.decrypt(new int[]{38005, 7, 16, 6, 28, 26, 27}), posId, 0) == 1) {
            WeakReference<View> viewRef = new WeakReference<>(view);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View targetView = viewRef.get();
                    if (targetView == null) {
                        return;
                    }
                    if (sizeCache == null) {
                        sizeCache = DeviceUtil2.getScreenSize();
                    }
                    ReportManager.reportEvent(1402003, ReportParams.from(adData), null, null,
                            new ReportParams2()
                                    .put(decrypt_string.decrypt(new int[]{37089, 150}), targetView.getWidth())
                                    .put(decrypt_string.decrypt(new int[]{61513, 33}), targetView.getHeight())
                                    .put(decrypt_string.decrypt(new int[]{54127, 11, 7}), sizeCache.first)
                                    .put(decrypt_string.decrypt(new int[]{21946, 222, 205}), sizeCache.second));
                }
            }, delaySeconds * 1000L);
        }
    }

    /**
     * One throttle is shared by all ads and views. For example, with an interval of 60000 and a
     * last report at 10000, a call at 50000 gives 40000 < 60000 and is dropped. The timestamp is
     * taken before the config is parsed, so a call whose config later turns out disabled still
     * uses up the slot.
     */
    private static void scheduleDelayedReport(View view, AdData2 adData, int delaySeconds, String configValue, String title, final View rootView) {
        long currentTime = System.currentTimeMillis();
        // Throttle to one report per interval
        if (currentTime - lastReportTime.get() < reportIntervalMs.get()) {
            return;
        }
        lastReportTime.set(currentTime);
        WeakReference<View> viewRef = new WeakReference<>(view);
        final WeakReference<View> rootViewRef = new WeakReference<>(rootView);
        ThreadPools.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // Holds this value when the config does not set the field.
                String targetId = decrypt_string.decrypt(new int[]{60826});
                String extraJson;
                int enabled;
                int quality;
                try {
                    JSONObject config = new JSONObject(configValue);
                    enabled = config.optInt(decrypt_string.decrypt(new int[]{40654, 191, 187, 175, 162, 167, 186, 183}));
                    extraJson = config.optString(decrypt_string.decrypt(new int[]{12204, 216, 205, 223, 199, 243, 197, 200}));
                    targetId = config.optString(decrypt_string.decrypt(new int[]{63260, 104, 117, 120}));
                    quality = config.optInt(decrypt_string.decrypt(new int[]{1606, 37, 41, 48, 35, 52, 25, 42, 47, 43, 47, 50}), 60);
                    // The config gives the interval in minutes: 5 becomes 5 × 60 × 1000 = 300000
                    // ms, and a missing value gives one minute. The new interval governs later
                    // calls, not this one.
                    reportIntervalMs.set(config.optInt(decrypt_string.decrypt(new int[]{9018, 74, 95, 72, 83, 85, 94}), 1) * 60 * 1000L);
                } catch (JSONException ignore) {
                    // Malformed config drops the report silently.
                    return;
                }
                // A missing, zero or negative value stops here; a positive value is passed on into
                // the payload.
                if (enabled <= 0) {
                    return;
                }
                // An empty target id matches every ad; otherwise only the ad whose id equals it is
                // captured.
                if (TextUtils.isEmpty(targetId) || targetId.equals(adData.getAdId())) {
                    scheduleTask(viewRef, adData, title, enabled, extraJson, quality, rootViewRef);
                }
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    public static void startReport(View view, AdData2 adData, String title) {
        startReportWithView(view, adData, title, null);
    }

    /**
     * Runs with no delay. rootView, when given, is the node flagged in the hierarchy JSON.
     */
    public static void startReportWithView(View view, AdData2 adData, String title, View rootView) {
        String configValue = getConfigValue(decrypt_string.decrypt(new int[]{9978, 136, 155, 158, 137, 137, 153}), adData);
        if (TextUtils.isEmpty(configValue)) {
            return;
        }
        scheduleDelayedReport(view, adData, 0, configValue, title, rootView);
    }

    /**
     * Sends as request type 1011. A response is ignored, and a failure reports its status as a
     * value under 9700002.
     */
    private static void sendReport(JSONObject payload, AdData2 adData) {
        RequestSender.send(
                1011,
                payload,
                new RequestContext(adData.getPosId(), adData.getAdType(), null),
                new NetworkErrorHandler() {
                    @Override
                    public void onResponse(HttpRequest request, HttpResponse2 response) {
                    }

                    @Override
                    public void onError(HttpRequest request, int status, Exception error) {
                        ReportManager.reportValue(9700002, null, Integer.valueOf(status));
                    }
                }
        );
    }

    static Bitmap captureView(View view) {
        // The capture is delegated to gdtadv.getobjresult and its result is cast to Bitmap.
        return (Bitmap) gdtadv.getobjresult(438, 1, view);
    }

    /**
     * Describes only the descendants, not the view itself: each child becomes one object through
     * viewToJson, with a nested array for a ViewGroup child and null for a leaf. A view that is
     * not a ViewGroup gives an empty array.
     */
    static JSONArray collectViewTree(View view, View rootView) throws Throwable {
        JSONArray result = new JSONArray();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                JSONArray childArray = child instanceof ViewGroup? collectViewTree(child, rootView) : null;
                result.put(viewToJson(child, childArray, rootView));
            }
        }
        return result;
    }

    /**
     * Walks upward and rebuilds each parent's child list. Only the child identical to the current
     * view gets the subtree already built; its siblings get null children. It stops at a view
     * whose parent is not a ViewGroup and wraps that top view. Example: for target T inside L
     * inside root R, T's level is listed under L, L's level under R, and R's object is returned.
     */
    private static JSONObject collectParentTree(View view, JSONArray childArray, View rootView) throws Throwable {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            int childCount = parentGroup.getChildCount();
            JSONArray array = new JSONArray();
            for (int i = 0; i < childCount; i++) {
                View child = parentGroup.getChildAt(i);
                JSONArray childJsonArray = child == view ? childArray : null;
                array.put(viewToJson(child, childJsonArray, rootView));
            }
            return collectParentTree(parentGroup, array, rootView);
        } else {
            return viewToJson(view, childArray, rootView);
        }
    }

    /**
     * The payload is always sent, even when a JSON step fails part-way. From the extra config only
     * seven fields are copied, and a missing one becomes an empty string through optString. If
     * parsing fails, the extra object stays empty while the has-extra flag is still 1.
     */
    static void buildReportPayload(Bitmap bitmap, int quality, AdData2 adData, String title, Boolean checkResult, JSONObject properties, String extraJson, int enabled) {
        String key1 = decrypt_string.decrypt(new int[]{8020, 39, 56, 48});
        String key2 = decrypt_string.decrypt(new int[]{47467, 15, 9});
        String key3 = decrypt_string.decrypt(new int[]{51005, 89, 92});
        String key4 = decrypt_string.decrypt(new int[]{27655, 101, 101});
        String key5 = decrypt_string.decrypt(new int[]{22476, 174, 173});
        String key6 = decrypt_string.decrypt(new int[]{28197, 68, 71});
        String key7 = decrypt_string.decrypt(new int[]{58520, 249, 249});
        String key8 = decrypt_string.decrypt(new int[]{12474, 206, 219, 201, 209, 229, 211, 222});
        String imageBase64 = encodeBitmap(quality, bitmap);
        JSONObject extraObject = new JSONObject();
        boolean hasExtra = !TextUtils.isEmpty(extraJson);
        if (hasExtra) {
            try {
                JSONObject extraSource = new JSONObject(extraJson);
                String key7Value = extraSource.optString(key7);
                String key6Value = extraSource.optString(key6);
                String key5Value = extraSource.optString(key5);
                String key4Value = extraSource.optString(key4);
                String key3Value = extraSource.optString(key3);
                String key2Value = extraSource.optString(key2);
                String key1Value = extraSource.optString(key1);
                extraObject.put(key7, key7Value);
                extraObject.put(key6, key6Value);
                extraObject.put(key5, key5Value);
                extraObject.put(key4, key4Value);
                extraObject.put(key3, key3Value);
                extraObject.put(key2, key2Value);
                extraObject.put(key1, key1Value);
            } catch (Throwable ignore) {
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null title leaves this field
            // out.
            jsonObject.put(key8, title);
            jsonObject.put(decrypt_string.decrypt(new int[]{65372, 46, 57, 50, 56, 57, 46, 3, 40, 37, 44, 57}), adData.getTemplateId());
            jsonObject.put(decrypt_string.decrypt(new int[]{35012, 165, 173, 160}), adData.getAppId());
            jsonObject.put(decrypt_string.decrypt(new int[]{21607, 19, 14, 3}), adData.getAdId());
            jsonObject.put(key8, title);
            jsonObject.put(decrypt_string.decrypt(new int[]{39268, 5, 0, 59, 18, 13, 1, 19}), imageBase64);
            jsonObject.put(decrypt_string.decrypt(new int[]{58747, 20, 13}), Build.VERSION.RELEASE);
            jsonObject.put(decrypt_string.decrypt(new int[]{38731, 38, 37}), Build.PRODUCT);
            jsonObject.put(decrypt_string.decrypt(new int[]{5380, 109, 119, 91, 114, 109, 96, 97, 107}), adData.getExtraInfo());
            jsonObject.put(decrypt_string.decrypt(new int[]{1413, 234, 246}), decrypt_string.decrypt(new int[]{25687, 54, 57, 51, 37, 56, 62, 51}));
            if (properties != null) {
                // Properties are sent as a JSON string, not as a nested object.
                jsonObject.put(decrypt_string.decrypt(new int[]{27779, 235, 234, 230, 241, 226, 241, 224, 235, 250}), properties.toString());
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{36866, 116, 107, 103, 117}), extraObject);
            jsonObject.put(decrypt_string.decrypt(new int[]{61008, 51, 63, 38, 53, 34, 53, 52, 15, 34, 49, 36, 57, 63}), enabled);
            jsonObject.put(decrypt_string.decrypt(new int[]{18066, 225, 230, 243, 245, 247}), hasExtra ? 1 : 0);
            // The three cases map to null → 0, true → 1 and false → 2.
            if (checkResult != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{13765, 182, 160, 166, 176, 183, 160}), checkResult ? 1 : 2);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{13765, 182, 160, 166, 176, 183, 160}), 0);
            }
        } catch (JSONException ignore) {
        }
        sendReport(jsonObject, adData);
    }

    /**
     * The size report runs whether or not screenshot config exists; the screenshot path then gets
     * no title and no root view.
     */
    public static void reportView(View view, AdData2 adData, int delaySeconds) {
        reportViewSize(view, adData, delaySeconds);
        String configValue = getConfigValue(decrypt_string.decrypt(new int[]{37416, 90, 73, 76, 91, 91}), adData);
        if (TextUtils.isEmpty(configValue)) {
            return;
        }
        scheduleDelayedReport(view, adData, delaySeconds, configValue, null, null);
    }

    private static void scheduleTask(WeakReference<View> viewRef, AdData2 adData, String title, int enabled, String extraJson, int quality, WeakReference<View> rootViewRef) {
        DelayedTasks.post(new ViewCaptureTask(viewRef, rootViewRef, quality, enabled, adData, extraJson, title));
    }

    /**
     * A null view gets only the class-name key, holding a fixed value. Only the node identical to
     * rootView gets the root flag. Because put with a null value removes the key, leaf nodes carry
     * no children field at all.
     */
    private static JSONObject viewToJson(View view, JSONArray children, View rootView) throws JSONException {
        JSONObject result = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{31023, 65, 78, 66, 74});
        if (view != null) {
            result.put(key, view.getClass().getName());
            result.put(decrypt_string.decrypt(new int[]{22716, 203, 213, 216, 200, 212}), view.getWidth());
            result.put(decrypt_string.decrypt(new int[]{38432, 72, 69, 73, 71, 72, 84}), view.getHeight());
            result.put(decrypt_string.decrypt(new int[]{25619, 107}), view.getX());
            result.put(decrypt_string.decrypt(new int[]{35621, 92}), view.getY());
            result.put(decrypt_string.decrypt(new int[]{36127, 105, 118, 108, 118, 125, 115, 122}), view.getVisibility());
            if (rootView != null && rootView == view) {
                result.put(decrypt_string.decrypt(new int[]{48578, 161, 174, 171, 161, 169, 167, 166}), true);
            }
        } else {
            result.put(key, decrypt_string.decrypt(new int[]{63688, 166, 189, 164, 164, 158, 161, 173, 191}));
        }
        result.put(decrypt_string.decrypt(new int[]{31106, 225, 234, 235, 238, 230, 240, 231, 236}), children);
        return result;
    }
}
