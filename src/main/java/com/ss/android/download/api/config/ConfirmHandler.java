package com.ss.android.download.api.config;

import android.content.Context;

/** Shows a text to the user (a toast by default). */
public interface ConfirmHandler {
    void show(Context context, String text);
}
