package com.bytedance.crash.report;

import com.bytedance.init.CrashSdk;

import org.json.JSONObject;

/**
 * One stored report file: its event type, payload, trace id and whether it was sent.
 */
public class ConfigModel {
    private String eventType;
    private JSONObject payload;
    private String traceId;
    private boolean uploaded;

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public JSONObject getJson() {
        return payload;
    }

    public String getType() {
        return eventType;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    /** Stored reports all go to the crash upload URL. */
    public String getUrl() {
        return CrashSdk.getUploadUrl();
    }
}
