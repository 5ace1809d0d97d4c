package com.bytedance.sdk.openadsdk.core.oe.action;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** Decides the compliance step of a download click: whether it may go on, and whether the user is asked first. */
public interface InteractionGuard {
    boolean canProceed(AdModel adModel);

    boolean needsConfirm(AdModel adModel);
}
