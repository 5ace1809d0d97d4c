package com.ss.android.socialbase.appdownloader.depend;

/** A dialog that was built by an AlertBuilder. */
public interface DialogController {
    void show();

    boolean isShowing();
}
