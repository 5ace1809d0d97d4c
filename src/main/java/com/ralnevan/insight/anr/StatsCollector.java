package com.ralnevan.insight.anr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runtime samples for ANR and crash reports: the current memory state, and the samples and
 * snapshots recorded before (at most 20 each).
 */
public final class StatsCollector {
    private static final int MAX = 20;
    private static final StatsCollector INSTANCE = new StatsCollector();
    private final JSONArray samples = new JSONArray();
    private final JSONArray history = new JSONArray();

    /** The state at one moment. */
    public static final class Snapshot {
        private final JSONObject json = new JSONObject();

        Snapshot(long uptime) {
            Runtime rt = Runtime.getRuntime();
            try {
                json.put("uptime", uptime);
                json.put("used_memory", rt.totalMemory() - rt.freeMemory());
                json.put("max_memory", rt.maxMemory());
                json.put("threads", Thread.activeCount());
            } catch (JSONException ignored) {
            }
        }

        public JSONObject toJson() {
            return json;
        }
    }

    private StatsCollector() {
    }

    public static StatsCollector getInstance() {
        return INSTANCE;
    }

    /** Takes a snapshot now and keeps it in the history. */
    public synchronized Snapshot snapshot(long uptime) {
        Snapshot s = new Snapshot(uptime);
        append(history, s.toJson());
        return s;
    }

    public Snapshot getCurrent(long uptime) {
        return snapshot(uptime);
    }

    /** Records a sample (for example a slow main-thread message). */
    public synchronized void addSample(JSONObject sample) {
        append(samples, sample);
    }

    public synchronized JSONArray getSamples() {
        return copy(samples);
    }

    public synchronized JSONArray getHistory() {
        return copy(history);
    }

    /** The samples and snapshots of this run, oldest first. */
    public synchronized JSONArray getEvents() {
        JSONArray all = copy(history);
        for (int i = 0; i < samples.length(); i++) {
            all.put(samples.opt(i));
        }
        return all;
    }

    private static void append(JSONArray array, Object value) {
        if (array.length() >= MAX) {
            array.remove(0);
        }
        array.put(value);
    }

    private static JSONArray copy(JSONArray array) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            out.put(array.opt(i));
        }
        return out;
    }
}
