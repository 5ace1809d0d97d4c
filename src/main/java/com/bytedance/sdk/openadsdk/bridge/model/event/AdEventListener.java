package com.bytedance.sdk.openadsdk.bridge.model.event;

import java.util.Map;

/** A host component that hears an ad's events by number, with parameters it may read and fill in. */
public interface AdEventListener {
    void onEvent(int event, Map<String, Object> params);
}
