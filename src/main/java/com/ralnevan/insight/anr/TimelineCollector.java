package com.ralnevan.insight.anr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The timeline of main-thread scenes (what the looper dispatched and when), at most 50 entries.
 * BlockMonitor installs the default collector, which then hears every dispatched message.
 */
public final class TimelineCollector {
    private static final int MAX = 50;
    private static final TimelineCollector DEFAULT = new TimelineCollector();
    private static volatile TimelineCollector current;
    private final JSONArray entries = new JSONArray();

    public static TimelineCollector getDefault() {
        return DEFAULT;
    }

    /** Makes the collector the current one and feeds it the looper's dispatched messages. */
    public static void setup(final TimelineCollector collector) {
        current = collector;
        LooperLogHub.addListener(new LogListener() {
            @Override
            public boolean isEnabled() {
                return current == collector;
            }

            @Override
            public void dispatchStart(String log) {
                collector.add(android.os.SystemClock.uptimeMillis(), log);
            }
        });
    }

    /** Adds one scene at the given uptime. */
    public synchronized void add(long uptime, String scene) {
        if (entries.length() >= MAX) {
            entries.remove(0);
        }
        try {
            entries.put(new JSONObject().put("time", uptime).put("scene", scene));
        } catch (JSONException ignored) {
        }
    }

    private synchronized JSONArray upTo(long uptime) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.optJSONObject(i);
            if (e != null && e.optLong("time") <= uptime) {
                out.put(e);
            }
        }
        return out;
    }

    /** The scenes up to that time, for a report. */
    public static JSONArray collect(long uptime) {
        TimelineCollector c = current;
        return c == null ? new JSONArray() : c.upTo(uptime);
    }

    /** The scenes up to that time (same as collect), for the launch report. */
    public static JSONArray getRecent(long time) {
        return collect(time);
    }
}
