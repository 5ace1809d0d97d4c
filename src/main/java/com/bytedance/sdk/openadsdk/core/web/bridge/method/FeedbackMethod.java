package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import java.util.Map;

/** Reports the user's feedback (reason) on the ad. */
public class FeedbackMethod extends BridgeMethod {
    @FieldBinding(key = "event_tag")
    private String eventTag;

    @FieldBinding(key = "reason")
    private String reason;

    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (materialMeta == null) {
            return false;
        }
        EventLogger.logEvent(materialMeta, eventTag, "feedback", reason);
        return true;
    }
}
