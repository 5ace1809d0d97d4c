package com.qq.e.comm.plugin.codec;

import android.view.View;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.e.provider.ViewDataProvider;
import com.qq.e.comm.plugin.touch.ViewClickTracker;
import com.qq.e.comm.plugin.touch.record.TouchRecord;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one click tracker for each ad view, so that a click on the view can be sent with the
 * touch, view and device context collected for it.
 */
public class TouchManager {
    /** A click's index: the key type of its fields, and the view's time since exposure. */
    private static final int CLICK_KEYS = 2;
    private static final TouchManager INSTANCE = new TouchManager();

    private final Map<View, ViewClickTracker> trackers = new WeakHashMap<>();
    /** Each tracked view's touch record (where its click came from). */
    private final Map<View, TouchRecord> records = new WeakHashMap<>();

    public static TouchManager getInstance() {
        return INSTANCE;
    }

    public static int getViewKey(View view) {
        return view == null ? 0 : System.identityHashCode(view);
    }

    /** Starts tracking the view for the ad; a view already tracked keeps its tracker. */
    public synchronized ViewClickTracker register(View view, AdData2 ad) {
        if (view == null) {
            return null;
        }
        ViewClickTracker tracker = trackers.get(view);
        if (tracker == null) {
            tracker = new ViewClickTracker(getViewKey(view), view, ad);
            trackers.put(view, tracker);
            records.put(view, new TouchRecord());
        }
        return tracker;
    }

    public ViewClickTracker bindAd(View view, AdData2 ad) {
        return register(view, ad);
    }

    /** Tracks the view for the ad and records where the ad came from (the tracker's source). */
    public ViewClickTracker bindAd(View view, AdData2 ad, String source) {
        ViewClickTracker tracker = register(view, ad);
        if (tracker != null) {
            tracker.setSource(source);
        }
        return tracker;
    }

    public synchronized void unregister(View view) {
        trackers.remove(view);
        records.remove(view);
    }

    public void unbind(View view) {
        unregister(view);
    }

    /** The touch record of a tracked view, or null when the view is not tracked. */
    public synchronized TouchRecord getRecord(View view) {
        return view == null ? null : records.get(view);
    }

    public synchronized ViewClickTracker getTracker(View view) {
        return view == null ? null : trackers.get(view);
    }

    /** The id reports use for the view's tracker, or null when the view is not tracked. */
    public String getTrackerId(View view) {
        return getTracker(view) == null ? null : String.valueOf(getViewKey(view));
    }

    /**
     * The click context collected for the view as JSON (its touches, the view, the app and the
     * device, with the session's fields), or null when it is not tracked.
     */
    public String getTouchInfo(View view) {
        ViewClickTracker tracker = getTracker(view);
        return tracker == null ? null : new ViewDataProvider(tracker, view).getText(CLICK_KEYS);
    }

    /** The text URL-encoded, as request parameters carry it. */
    public String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
