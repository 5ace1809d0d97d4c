package com.bytedance.sdk.component.bridge.runtime.event;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds a named event with its extra JSON and parameters and sends it to the host's Sender (the
 * SDK sets it to its event reporter). Without a sender, or without a name, nothing is sent.
 */
public class EventBuilder {
    /** Where built events go. */
    public interface Sender {
        void send(String event, JSONObject extra, Map<String, Object> params);
    }

    private static volatile Sender sender;

    private final String event;
    private JSONObject extra;
    private Map<String, Object> params;

    public EventBuilder(String event) {
        this.event = event;
    }

    public static void setSender(Sender value) {
        sender = value;
    }

    public EventBuilder extra(JSONObject extra) {
        this.extra = extra;
        return this;
    }

    public EventBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public Event build() {
        return new Event(event, extra, params);
    }

    /** A built event. */
    public static class Event {
        private final String name;
        private final JSONObject extra;
        private final Map<String, Object> params;

        Event(String name, JSONObject extra, Map<String, Object> params) {
            this.name = name;
            this.extra = extra;
            this.params = params;
        }

        public void send() {
            Sender s = sender;
            if (s != null && !TextUtils.isEmpty(name)) {
                s.send(name, extra, params);
            }
        }
    }
}
