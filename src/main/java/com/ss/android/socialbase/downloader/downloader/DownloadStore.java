package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/** Resumes stored downloads after a restart or a retry (the app's resume policy). */
public interface DownloadStore {
    /** The MIME types whose downloads are resumed; empty or null means all. */
    List<String> getSupportedTypes();

    /** Resumes the given downloads; method tells why (restart, network back, retry...). */
    void resumeDownloads(List<DownloadInfo> downloadInfoList, int method);
}
