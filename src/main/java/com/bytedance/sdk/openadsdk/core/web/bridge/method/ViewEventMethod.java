package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import java.util.Map;

/** Reports an event of the ad's view (event_tag, event) for the ad. */
public class ViewEventMethod extends BridgeMethod {
    @FieldBinding(key = "event_tag")
    private String eventTag;

    @FieldBinding(key = "event")
    private String event;

    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (materialMeta == null || event == null) {
            return false;
        }
        EventLogger.logEvent(materialMeta, eventTag, event);
        return true;
    }
}
