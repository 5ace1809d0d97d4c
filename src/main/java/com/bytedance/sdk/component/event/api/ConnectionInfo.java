package com.bytedance.sdk.component.event.api;

import com.bytedance.sdk.component.log.api.net.PostRequest;

import org.json.JSONObject;

import java.util.List;

/** The log server as the host describes it: URLs, payload building and encoding, requests. */
public interface ConnectionInfo {
    JSONObject buildPayload(List<Request2> events, boolean flag);

    /** The encoded body for the protocol version, or null to send the wrapped JSON as text. */
    byte[] encode(JSONObject payload, int version);

    JSONObject wrapPayload(JSONObject payload);

    int getVersion();

    PostRequest newRequest();

    String getUploadUrl();

    String getJsonUploadUrl();

    boolean isSecondaryEnabled();

    String getSecondaryUrl();

    JSONObject getSignConfig();

    void notifyResult(int code, List<Request2> requests);

    String getInfo();
}
