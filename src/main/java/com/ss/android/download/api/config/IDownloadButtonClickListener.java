package com.ss.android.download.api.config;

/** The host's answer to a compliance dialog that a download-button click raised. */
public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean confirmed);

    void handleMarketFailedComplianceDialog();
}
