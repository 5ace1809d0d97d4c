package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/** Queries over the app's stored downloads. */
public class AppDownloadHelper {
    private static final AppDownloadHelper INSTANCE = new AppDownloadHelper();

    public static AppDownloadHelper getInstance() {
        return INSTANCE;
    }

    /** The stored downloads that failed. */
    public List<DownloadInfo> getFailedDownloadInfos(Context context) {
        List<DownloadInfo> failed = new ArrayList<>();
        DownloadChunkStore store = DownloadServiceHub.getDownloadChunkStore();
        List<DownloadInfo> all = store == null ? null : store.getAllDownloadInfo();
        if (all != null) {
            for (DownloadInfo info : all) {
                if (info != null && info.getStatus() == -1) {
                    failed.add(info);
                }
            }
        }
        return failed;
    }
}
