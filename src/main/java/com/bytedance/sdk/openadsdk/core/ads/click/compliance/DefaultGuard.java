package com.bytedance.sdk.openadsdk.core.ads.click.compliance;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.oe.action.InteractionGuard;

/** A normal download click: it goes on for any ad, and the user confirms when the ad names its app. */
public class DefaultGuard implements InteractionGuard {
    @Override
    public boolean canProceed(AdModel adModel) {
        return adModel != null;
    }

    @Override
    public boolean needsConfirm(AdModel adModel) {
        return adModel != null && adModel.getReportInfo() != null
                && adModel.getReportInfo().getAppName() != null;
    }
}
