package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

/** The host's dialog look: gives an AlertBuilder for a context (null means the default one). */
public interface DialogProvider {
    AlertBuilder createBuilder(Context context);
}
