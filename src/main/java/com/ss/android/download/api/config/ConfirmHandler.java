package com.ss.android.download.api.config;

import android.content.Context;

/** Shows a text to the user; false when it was not shown. */
public interface ConfirmHandler {
    boolean show(Context context, String text);
}
