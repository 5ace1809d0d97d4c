package com.bytedance.sdk.component.adexpress.dynamic.interact;

/** Told when the user's interaction with a rendered view (e.g. a press) has ended. */
public interface InteractionCallback {
    void onInteractionEnd();
}
