package com.ralnevan.insight.runtime;

import java.util.ArrayList;
import java.util.List;

/** Keeps the latest SDK events (name and value), at most 50. */
public final class EventRecorder {
    private static final int MAX = 50;
    private static final List<String[]> events = new ArrayList<>();

    private EventRecorder() {
    }

    public static synchronized void record(String name, String value) {
        if (events.size() >= MAX) {
            events.remove(0);
        }
        events.add(new String[]{name, value});
    }

    public static synchronized List<String[]> getEvents() {
        return new ArrayList<>(events);
    }
}
