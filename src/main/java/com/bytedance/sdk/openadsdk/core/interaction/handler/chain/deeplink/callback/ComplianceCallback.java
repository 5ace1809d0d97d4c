package com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback;

import com.ss.android.download.api.config.IDownloadButtonClickListener;

/** Told how the download-compliance dialog ended (the downloader's click listener). */
public interface ComplianceCallback extends IDownloadButtonClickListener {
    /** The dialog closed; confirmed is true when the user agreed. */
    void handleComplianceDialog(boolean confirmed);

    /** Opening the app market failed, so the dialog is to be shown on the normal path. */
    void handleMarketFailedComplianceDialog();
}
