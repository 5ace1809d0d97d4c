package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.util.IoUtils;

/** Checks on a download's stored file. */
public class DownloaderUtils {

    /** A finished download (status -3) whose file is gone. */
    public static boolean isDownloadFileMissing(int status, String savePath, String name) {
        return status == -3 && !IoUtils.fileExists(savePath, name);
    }
}
