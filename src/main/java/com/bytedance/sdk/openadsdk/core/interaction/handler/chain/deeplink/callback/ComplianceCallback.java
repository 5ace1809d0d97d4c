package com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback;

/** Told how the download-compliance dialog ended. */
public interface ComplianceCallback {
    /** The dialog closed; confirmed is true when the user agreed. */
    void handleComplianceDialog(boolean confirmed);

    /** Opening the app market failed, so the dialog is to be shown on the normal path. */
    void handleMarketFailedComplianceDialog();
}
