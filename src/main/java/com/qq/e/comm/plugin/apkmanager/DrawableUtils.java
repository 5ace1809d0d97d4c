package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.download.DownloadTask2;

import java.io.File;

/**
 * File steps around one pass of an APK download (DownloadRequest): the target's directory is made
 * before the pass, and after it the file on disk is checked against what the download reported.
 */
final class DrawableUtils {

    private DrawableUtils() {
    }

    /** Makes the target's directory; a partly downloaded file stays so the pass can resume it. */
    static void prepareFile(File file) {
        File dir = file == null ? null : file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * True when the file holds every byte the download reported (its total length, when known), so
     * a failed package check is about the content and is reported with its details.
     */
    static boolean checkDownloadedFile(ApkDownloadTask task, DownloadTask2 downloadTask, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        long total = downloadTask.getTotalLength();
        return total <= 0 || file.length() == total;
    }
}
