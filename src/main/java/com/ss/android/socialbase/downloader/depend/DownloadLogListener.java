/*
 * Writes a debug log line when a download starts, for subclasses that otherwise keep the listener
 * behavior they inherit from AbsDownloadListener and DownloadEventListener.
 */
package com.ss.android.socialbase.downloader.depend;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class DownloadLogListener extends AbsDownloadListener implements DownloadEventListener {
    private static final String TAG = "u";

    @Override
    public void onDownloadStart(DownloadInfo downloadInfo) {
        // The message is built only when debug logging is on, and the null check keeps getName()
        // from being called on a missing info.
        if (DownloadLogger.isDebugEnabled() && downloadInfo != null) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{35537, 241, 190, 191, 134, 176, 184, 165, 184, 191, 182, 149, 190, 166, 191, 189, 190, 176, 181, 146, 190, 188, 161, 189, 180, 165, 180, 153, 176, 191, 181, 189, 180, 163, 241, 252, 252, 241}) + downloadInfo.getName());
        }
    }
}
