package com.ss.android.downloadlib.addownload.records;

/** The answer of the Wi-Fi reservation dialog: accepted or cancelled. */
public interface ActionCallback extends DialogCallback {
    void onAccept();

    @Override
    default void onConfirm() {
        onAccept();
    }
}
