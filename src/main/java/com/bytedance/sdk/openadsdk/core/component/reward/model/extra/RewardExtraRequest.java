package com.bytedance.sdk.openadsdk.core.component.reward.model.extra;

import android.text.TextUtils;

/**
 * Extra facts of a reward load that another round ("reward again") starts: the event it is
 * reported under and how many rounds came before. A request without an event name is a plain load.
 */
public class RewardExtraRequest {

    protected String eventName;
    protected int eventCount;

    public boolean isEnabled() {
        return !TextUtils.isEmpty(eventName);
    }

    public String getEventName() {
        return eventName;
    }

    public int getEventCount() {
        return eventCount;
    }
}
