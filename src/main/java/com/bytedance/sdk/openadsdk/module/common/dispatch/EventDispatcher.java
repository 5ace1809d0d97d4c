package com.bytedance.sdk.openadsdk.module.common.dispatch;

import java.util.Map;

/** Receives events for one ad request; registered in ComponentLookup under the request key. */
public interface EventDispatcher {
    void dispatch(int type, Map<String, Object> params);
}
