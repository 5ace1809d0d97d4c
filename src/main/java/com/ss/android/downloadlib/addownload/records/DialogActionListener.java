package com.ss.android.downloadlib.addownload.records;

/** The answer of a confirm dialog: go on, or closed. */
public interface DialogActionListener extends DialogCallback {
    void onProceed();

    void onClose();

    @Override
    default void onConfirm() {
        onProceed();
    }

    @Override
    default void onCancel() {
        onClose();
    }
}
