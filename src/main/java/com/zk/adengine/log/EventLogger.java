package com.zk.adengine.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Writes the ad views' click and action events to the log, one line each. */
public class EventLogger {
    private static final String TAG = "AdEvent";
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String event, String folder, String source, String adId, String userId,
                       int slot, long value, String label, String name, String extra, Map extras) {
        Log.i(TAG, event + " ad=" + adId + " user=" + userId + " slot=" + slot + " name=" + name + " label=" + label
                + " value=" + value + " extra=" + extra + " source=" + source + " folder=" + folder);
    }
}
