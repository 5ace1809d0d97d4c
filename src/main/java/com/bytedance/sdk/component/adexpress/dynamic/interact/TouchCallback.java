package com.bytedance.sdk.component.adexpress.dynamic.interact;

/** Told when a touch gesture on a template view (a tap or a swipe) counts as the interaction. */
public interface TouchCallback {
    void onTrigger();
}
