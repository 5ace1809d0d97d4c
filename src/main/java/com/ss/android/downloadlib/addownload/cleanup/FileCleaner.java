/*
 * Static helpers that remove old download files from disk. cleanExpiredDownloads handles failed
 * downloads by the age of their temp file and also clears their downloader records.
 * cleanSuccessfulDownloads handles finished downloads of one MIME type, by age or when the package
 * at that path is already installed. cleanExternalCache empties the app's external cache
 * directory. Age limits come from per-download settings in hours, falling back to seven days, and
 * the first two passes delete through wipeFile.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class FileCleaner {

    public static void cleanExpiredDownloads() {
        List<DownloadInfo> failedList = AppDownloadHelper.getInstance().getFailedDownloadInfos(DownloadGlobals.getContext());
        if (failedList == null || failedList.size() <= 0) {
            return;
        }
        for (int i = 0; i < failedList.size(); i++) {
            DownloadInfo info = failedList.get(i);
            // Age is judged from the temp file rather than the final saved file; missing files are
            // skipped by the isFile check below.
            File file = new File(info.getTempPath(), info.getTempName());
            long modified = file.lastModified();
            DownloadSettings settings = DownloadSettings.forDownloadId(info.getId());
            // The setting is in hours, so 2 gives 2 * 3600000 = 7200000 ms; zero or negative falls
            // back to 604800000 ms, one week.
            long expireTime = settings.getInt(decrypt_string.decrypt(new int[]{56379, 95, 84, 76, 85, 87, 84, 90, 95, 100, 93, 82, 87, 94, 100, 94, 67, 75, 82, 73, 94, 100, 83, 84, 78, 73, 72}), 0) * 3600000L;
            if (expireTime <= 0) {
                expireTime = 3600 * 1000L * 24 * 7;
            }
            if (file.isFile() && file.exists()) {
                long now = System.currentTimeMillis();
                boolean expired = now - modified >= expireTime;
                if (expired) {
                    wipeFile(file);
                    // The downloader record is cleared only after its temp file is wiped, so a
                    // download whose temp file is missing or still fresh keeps its record.
                    Downloader.getInstance(DownloadGlobals.getContext()).clearDownloadData(info.getId());
                }
            }
        }
    }

    public static void cleanSuccessfulDownloads() {
        Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
        // Only successful downloads with this MIME type are scanned.
        List<DownloadInfo> downloadedList = downloader.getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{27633, 144, 129, 129, 157, 152, 146, 144, 133, 152, 158, 159, 222, 135, 159, 149, 223, 144, 159, 149, 131, 158, 152, 149, 223, 129, 144, 146, 154, 144, 150, 148, 220, 144, 131, 146, 153, 152, 135, 148}));
        if (downloadedList == null || downloadedList.isEmpty()) {
            return;
        }
        for (int i = 0; i < downloadedList.size(); i++) {
            DownloadInfo downloadInfo = downloadedList.get(i);
            if (downloadInfo == null) {
                continue;
            }
            String path = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            File file = new File(path);
            if (file.exists()) {
                long now = System.currentTimeMillis();
                long diff = now - file.lastModified();
                DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo.getId());
                long wifiSilenceExpireTime = settings.getInt(decrypt_string.decrypt(new int[]{52504, 124, 119, 111, 118, 116, 119, 121, 124, 71, 123, 119, 117, 104, 116, 125, 108, 125, 71, 126, 113, 116, 125, 71, 125, 96, 104, 113, 106, 125, 71, 112, 119, 109, 106, 107}), 0) * 3600000L;
                if (wifiSilenceExpireTime <= 0) {
                    wifiSilenceExpireTime = 3600 * 1000L * 24 * 7;
                }
                boolean timeout = diff >= wifiSilenceExpireTime;
                // A file goes when it reaches the age limit or when DownloadUtils reports its
                // package as installed, so even a fresh file can be removed; unlike the failed
                // pass, records are kept.
                boolean needToDelete = timeout || DownloadUtils.isApkInstalled(DownloadGlobals.getContext(), path);
                if (needToDelete) {
                    wipeFile(file);
                }
            }
        }
    }

    /**
     * Deletes the external cache directory's contents and then tries the directory itself; a null
     * context or a missing cache directory makes this a no-op.
     */
    public static void cleanExternalCache(Context context) {
        if (context == null) {
            return;
        }
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            return;
        }
        try {
            String path = cache.getPath();
            deleteRecursively(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening the stream truncates the file, a short fixed string is written in its place, and the
     * file is deleted even when opening or writing failed.
     */
    public static void wipeFile(File file) {
        // Overwrite the file's contents before deleting it.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            String content = decrypt_string.decrypt(new int[]{58190, 127});
            fos.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        file.delete();
    }

    /**
     * Depth-first: a directory's files are deleted and its subdirectories recursed into before the
     * directory itself is deleted. That last delete succeeds only once the directory is empty, and
     * delete's results are ignored throughout.
     */
    private static void deleteRecursively(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        String[] filePathList = file.list();
        if (filePathList == null) {
            return;
        }
        for (String path : filePathList) {
            if (path == null) {
                continue;
            }
            String childFilePath;
            // Avoids a doubled separator when the given path already ends with one.
            if (filePath.endsWith(File.separator)) {
                childFilePath = filePath + path;
            } else {
                childFilePath = filePath + File.separator + path;
            }
            File childFile = new File(childFilePath);
            if (childFile.isFile()) {
                childFile.delete();
            }
            if (childFile.isDirectory()) {
                deleteRecursively(childFilePath);
            }
        }
        file.delete();
    }
}
