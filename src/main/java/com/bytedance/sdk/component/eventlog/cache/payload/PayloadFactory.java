package com.bytedance.sdk.component.eventlog.cache.payload;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The detail log kept beside a queued event when detailed logging is on: the event tag, when and
 * on which thread it was queued, and the calling frames that queued it (as JSON text).
 */
public class PayloadFactory {
    private static final int MAX_FRAMES = 8;

    public static String create(String tag) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("tag", tag);
            payload.put("time", System.currentTimeMillis());
            payload.put("thread", Thread.currentThread().getName());
            JSONArray frames = new JSONArray();
            StackTraceElement[] stack = new Throwable().getStackTrace();
            // frame 0 is this method
            for (int i = 1; i < stack.length && frames.length() < MAX_FRAMES; i++) {
                frames.put(stack[i].toString());
            }
            payload.put("stack", frames);
        } catch (Exception ignored) {
            // the fields put so far are kept
        }
        return payload.toString();
    }
}
