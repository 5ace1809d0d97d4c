package com.qq.ads.comm.plugin.util;

import android.graphics.Bitmap;
import android.view.View;

import com.qq.e.comm.plugin.adconfig.AdData2;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Takes the screenshot and the view tree of an ad view on the main thread, then encodes and sends
 * the report in the background. Nothing is sent when the view is gone or no screenshot is had.
 */
class ViewCaptureTask implements Runnable {
    private final WeakReference<View> viewRef;
    private final WeakReference<View> rootViewRef;
    private final int quality;
    private final int enabled;
    private final AdData2 adData;
    private final String extraJson;
    private final String title;

    ViewCaptureTask(WeakReference<View> viewRef, WeakReference<View> rootViewRef, int quality, int enabled, AdData2 adData,
                    String extraJson, String title) {
        this.viewRef = viewRef;
        this.rootViewRef = rootViewRef;
        this.quality = quality;
        this.enabled = enabled;
        this.adData = adData;
        this.extraJson = extraJson;
        this.title = title;
    }

    @Override
    public void run() {
        View view = viewRef == null ? null : viewRef.get();
        if (view == null) {
            return;
        }
        final Bitmap bitmap = AdViewReporter.captureView(view);
        if (bitmap == null) {
            return;
        }
        View rootView = rootViewRef == null ? null : rootViewRef.get();
        JSONObject tree;
        try {
            tree = AdViewReporter.accessCollectParentTree(view, AdViewReporter.collectViewTree(view, rootView), rootView);
        } catch (Throwable t) {
            tree = null;
        }
        final JSONObject properties = tree;
        ThreadPools.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdViewReporter.buildReportPayload(bitmap, quality, adData, title, null, properties, extraJson, enabled);
            }
        });
    }
}
