/*
 * Lazily created singleton that cancels one download, but only when a switch in the global extra
 * JSON equals 1. It deletes the saved file and clears the downloader's stored data for the id. It
 * then posts work to the main thread that shows a message and sets the matching ad download
 * controller back to idle. The main-thread Handler is created on first use and reused for later
 * cancels.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

public class DownloadFileCleaner {
    private static volatile DownloadFileCleaner instance;

    /**
     * Double-checked locking on the volatile field, so the lock is taken only while the instance
     * is still null.
     */
    public static DownloadFileCleaner getInstance() {
        if (instance == null)
            synchronized (DownloadFileCleaner.class) {
                if (instance == null)
                    instance = new DownloadFileCleaner();
            }
        return instance;
    }
    private Handler mainHandler = null;

    public void cancelDownload(Context context, DownloadInfo downloadInfo) {
        if (isDownloadEnabled()) {
            if (downloadInfo != null) {
                try {
                    // The file path is the save directory plus the file name; a failure here is
                    // only printed, and clearing the data still goes ahead.
                    File savePathFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                    if (savePathFile.isFile() && savePathFile.exists())
                        savePathFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.mainHandler == null)
                    this.mainHandler = new Handler(Looper.getMainLooper());
                // Copied into a final local before posting, because the Runnable reads it later
                // and only needs the URL, not the DownloadInfo.
                final String url = downloadInfo.getUrl();
                Downloader.getInstance(context).clearDownloadData(downloadInfo.getId());
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the global dialog shower, which falls back to the default shower
                        // when none was installed.
                        DownloadGlobals.getDownloadSettings().show(3, DownloadGlobals.getContext(), null, decrypt_string.decrypt(new int[]{8076, 86407, 102641, 83645, 103081, 123008, 103547, 101953, 103513, 123021}), null, 0);
                        AdDownloadController2 adDownloadController2 = DownloadTaskManager.getInstance().getAdDownloadTask(url);
                        if (adDownloadController2 != null)
                            adDownloadController2.notifyIdle();
                    }
                });
            }
        }
    }

    public boolean isDownloadEnabled() {
        // True only when the value is exactly 1; a missing key or no extra config gives 0, which
        // disables cancelling.
        return (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{16684, 74, 67, 94, 78, 69, 72, 115, 69, 66, 90, 77, 64, 69, 72, 88, 73, 115, 72, 67, 91, 66, 64, 67, 77, 72, 115, 74, 69, 64, 73, 115, 69, 66, 95, 88, 77, 64, 64}), 0) == 1);
    }
}
