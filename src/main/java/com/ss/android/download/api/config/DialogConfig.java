package com.ss.android.download.api.config;

import org.json.JSONObject;

/** The host's wait/clean-up dialog shown while a download waits for space or starts. */
public interface DialogConfig {
    boolean isShowing();

    void dismiss();

    /** How long (ms) a download waits while the dialog shows. */
    long getDelayTime();

    /** A download failed for lack of space. */
    void onNoSpaceError(int downloadId);

    /** Told before the library deletes old files to free space. */
    void prepareCleanup();

    /** Shows the dialog for a download; false when it was not shown. */
    boolean tryShowDialog(int downloadId, String packageName, boolean force, long bytes);

    void setDialogInfo(JSONObject info);
}
