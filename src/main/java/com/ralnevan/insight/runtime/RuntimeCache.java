package com.ralnevan.insight.runtime;

import java.util.Map;
import java.util.TreeMap;

/** Start times of the processes of earlier runs, kept by process name. */
public final class RuntimeCache {
    private static final Map<String, TreeMap<Long, Long>> starts = new TreeMap<>();

    private RuntimeCache() {
    }

    public static synchronized void recordStart(String processName, long time) {
        TreeMap<Long, Long> times = starts.get(processName);
        if (times == null) {
            times = new TreeMap<>();
            starts.put(processName, times);
        }
        times.put(time, time);
    }

    /** The latest start of that process at or before the crash time, as text; null if none. */
    public static synchronized String findTimestamp(long crashTime, String processName) {
        TreeMap<Long, Long> times = starts.get(processName);
        Map.Entry<Long, Long> entry = times == null ? null : times.floorEntry(crashTime);
        return entry == null ? null : String.valueOf(entry.getValue());
    }

    public static synchronized void clear() {
        starts.clear();
    }
}
