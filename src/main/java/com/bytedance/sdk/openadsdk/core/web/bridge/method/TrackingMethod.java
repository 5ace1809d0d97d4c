package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import java.util.Map;

/** Reports a tracking event (event_tag, event) of the ad with the request's extra values. */
public class TrackingMethod extends BridgeMethod {
    @FieldBinding(key = "event_tag")
    private String eventTag;

    @FieldBinding(key = "event")
    private String event;

    @FieldBinding(key = "extra_map")
    private Map<String, Object> extraMap;

    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (materialMeta == null || event == null) {
            return false;
        }
        EventLogger.logEvent(materialMeta, eventTag, event, extraMap);
        return true;
    }
}
