package com.ss.android.downloadlib.addownload.records;

/** The answer of a two-button dialog (DownloadDialogBuilder). */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
