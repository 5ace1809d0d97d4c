package com.ss.android.socialbase.downloader.utils;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Checks on a download record before the worker acts on its files or its response. */
public final class DownloadInfoChecker {
    private DownloadInfoChecker() {
    }

    /** The partial file may be deleted: it lies in the download's own folder and has a name. */
    public static boolean canDeleteFile(DownloadInfo info) {
        return info != null && !TextUtils.isEmpty(info.getTempPath()) && !TextUtils.isEmpty(info.getTempName());
    }

    /** A response without a length is refused when the file's length must be checked (md5 or expected length). */
    public static boolean needContentLength(DownloadInfo info) {
        return info != null && (info.getExpectFileLength() > 0 || !TextUtils.isEmpty(info.getMd5()));
    }
}
