package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.IoUtils;

/** Checks on a download before its status is reported. */
public class DownloadCheckUtils {

    /** The download's file is still there to report on. */
    public static boolean isReportable(DownloadInfo info) {
        return info != null && IoUtils.fileExists(info.getSavePath(), info.getName());
    }
}
