package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceInterface;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;

/**
 * Holds the two download managers and the two service handlers: this process's (local) and the
 * one reaching the engine's own process (remote). Both are made on first use.
 */
public final class DownloadServiceHolder {
    private static volatile IDownloadManager localManager;
    private static volatile IDownloadManager remoteManager;

    private DownloadServiceHolder() {
    }

    public static IDownloadManager getDownloadManager(boolean remote) {
        if (remote) {
            if (remoteManager == null) {
                synchronized (DownloadServiceHolder.class) {
                    if (remoteManager == null) {
                        remoteManager = new DownloadServiceClient();
                    }
                }
            }
            return remoteManager;
        }
        if (localManager == null) {
            synchronized (DownloadServiceHolder.class) {
                if (localManager == null) {
                    localManager = new DownloadManagerProxy();
                }
            }
        }
        return localManager;
    }

    /** The service that runs downloads: the remote process's proxy, or the local service. */
    public static DownloadServiceInterface getHandler(boolean remote) {
        return remote ? DownloadServiceHub.getNotificationCallback() : DownloadServiceHub.getChunkCntCalculator();
    }
}
