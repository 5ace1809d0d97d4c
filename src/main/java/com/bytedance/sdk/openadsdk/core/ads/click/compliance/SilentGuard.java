package com.bytedance.sdk.openadsdk.core.ads.click.compliance;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.oe.action.InteractionGuard;

/** A silent click (the page handles the user's consent itself): it goes on without asking. */
public class SilentGuard implements InteractionGuard {
    @Override
    public boolean canProceed(AdModel adModel) {
        return adModel != null;
    }

    @Override
    public boolean needsConfirm(AdModel adModel) {
        return false;
    }
}
