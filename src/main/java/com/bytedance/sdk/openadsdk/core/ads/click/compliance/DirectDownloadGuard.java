package com.bytedance.sdk.openadsdk.core.ads.click.compliance;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.oe.action.InteractionGuard;

/** A direct download (no landing page in between): the user always confirms first. */
public class DirectDownloadGuard implements InteractionGuard {
    @Override
    public boolean canProceed(AdModel adModel) {
        return adModel != null;
    }

    @Override
    public boolean needsConfirm(AdModel adModel) {
        return true;
    }
}
