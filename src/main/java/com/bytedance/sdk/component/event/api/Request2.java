package com.bytedance.sdk.component.event.api;

import com.bytedance.sdk.component.model.DrawableUtils;

import org.json.JSONObject;

/**
 * One event of the event log: its id, name, kind, priority and state, its JSON body (built by its
 * loader when first needed), timestamps and send count.
 */
public interface Request2 {
    DrawableUtils getLoader();

    JSONObject getExtra();

    void setExtra(JSONObject extra);

    byte getPriority();

    String getId();

    byte getState();

    void setState(byte state);

    void setId(String id);

    void setName(String name);

    void setTimestamp(long timestamp);

    long getTimestamp();

    void setExpiry(long expiry);

    long getExpiry();

    void setLastAccess(long lastAccess);

    void setCount(int count);

    void setKind(byte kind);

    byte getKind();

    String toJson();
}
