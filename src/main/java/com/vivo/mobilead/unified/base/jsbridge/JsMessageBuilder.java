package com.vivo.mobilead.unified.base.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the SDK to a light-component page: a CALLBACK answers the page's call with its
 * callback id, an EVENT is sent unasked. build() gives the message as JSON text:
 * {"type", "callbackId", "status" (0 success, 1 failure), "data"}.
 */
public class JsMessageBuilder {

    public enum MessageType {
        CALLBACK("callback"), EVENT("event");

        final String wire;

        MessageType(String wire) {
            this.wire = wire;
        }
    }

    public enum MessageKind {
        SUCCESS(0), FAILURE(1);

        final int status;

        MessageKind(int status) {
            this.status = status;
        }
    }

    public enum VideoEvent {
        PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public enum VisibilityState {
        VISIBLE, INVISIBLE
    }

    /** The outcome of a message and its data (may be null). */
    public static class MessagePayload {
        final MessageKind kind;
        final JSONObject data;

        public MessagePayload(MessageKind kind, JSONObject data) {
            this.kind = kind;
            this.data = data;
        }
    }

    /** A video state change at a position (ms). */
    public static class VideoEventData {
        private final VideoEvent event;
        private final long position;

        public VideoEventData(VideoEvent event, long position) {
            this.event = event;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", event.name().toLowerCase());
                json.put("position", position);
            } catch (JSONException ignored) {
                // plain keys and values
            }
            return json;
        }
    }

    /** Whether the page's view is visible. */
    public static class VisibilityData {
        private final VisibilityState state;

        public VisibilityData(VisibilityState state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visible", state == VisibilityState.VISIBLE);
            } catch (JSONException ignored) {
                // plain keys and values
            }
            return json;
        }
    }

    private MessageType type = MessageType.EVENT;
    private String callbackId;
    private MessagePayload payload;

    public JsMessageBuilder setType(MessageType type) {
        this.type = type;
        return this;
    }

    public JsMessageBuilder setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public JsMessageBuilder setPayload(MessagePayload payload) {
        this.payload = payload;
        return this;
    }

    public String build() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.wire);
            json.putOpt("callbackId", callbackId);
            if (payload != null) {
                json.put("status", payload.kind.status);
                json.putOpt("data", payload.data);
            }
        } catch (JSONException ignored) {
            // plain keys and values
        }
        return json.toString();
    }
}
