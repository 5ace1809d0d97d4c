/*
 * When a download is complete and its mime type passes the check against that download's settings,
 * plans a new file name next to the downloaded file. It passes the original path, the planned File
 * and the ad extra map to the configured DownloadConfig. It then rewrites the DownloadInfo's mime
 * type and name and clears its md5. canHandle decides whether a download qualifies, and
 * onDownloadComplete does nothing when either the info or the global config is missing.
 */
package com.ss.android.downloadlib.handler;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.Map;

public class DownloadFileNamer implements DownloadCompleteHandler {
    @Override
    public void onDownloadComplete(DownloadInfo downloadInfo) throws BaseException {
        DownloadConfig downloadConfig = DownloadGlobals.getDownloadConfig();
        if (downloadInfo != null && downloadConfig != null) {
            String packageName = downloadInfo.getPackageName();
            String targetPath = downloadInfo.getTargetFilePath();
            File targetFile;
            // Only computes the new File; nothing in this handler renames or moves the file on
            // disk.
            targetFile = buildTargetFile(packageName, targetPath);
            Map<String, Object> extraMap = null;
            AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
            if (adInfo != null) {
                // extraMap stays null when the download has no ad record.
                extraMap = DownloadUtils.toExtraMap(adInfo.getExtra());
            }
            downloadConfig.onFileReady(packageName, targetPath, targetFile, extraMap);
            String mimeType = decrypt_string.decrypt(new int[]{38725, 36, 53, 53, 41, 44, 38, 36, 49, 44, 42, 43, 106, 51, 43, 33, 107, 36, 43, 33, 55, 42, 44, 33, 107, 53, 36, 38, 46, 36, 34, 32, 104, 36, 55, 38, 45, 44, 51, 32});
            downloadInfo.setMimeType(mimeType);
            // Only the new file's name is stored, without its directory.
            String name = targetFile.getName();
            downloadInfo.setName(name);
            downloadInfo.setMd5(null);
        }

    }

    @Override
    public boolean canHandle(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            DownloadSettings setting = DownloadSettings.forDownloadId(downloadInfo.getId());
            String mimeType = downloadInfo.getMimeType();
            return JsonUtils.matchesMimeType(setting, mimeType);
        }
        return false;
    }

    /**
     * Keeps the file's directory and base name (or the package name when there is none)
     * and appends the new extension.
     */
    private File buildTargetFile(String packageName, String pathName) {
        // pathName must be non-null, because new File(null) throws NullPointerException.
        File targetFile = new File(pathName);
        String targetPathName = targetFile.getName();
        int pointPos = targetPathName.lastIndexOf('.');
        // The base name is text before the last dot, when that dot is not the first character.
        // Examples: "/d/app.apk" gives "app"; "/d/.cfg" (dot at 0) and "/d/noext" (no dot, -1)
        // both use packageName. A null packageName becomes the text "null" in the concatenation.
        String baseName = pointPos > 0 ? targetPathName.substring(0, pointPos) : packageName;
        String resetName = baseName + decrypt_string.decrypt(new int[]{31335, 73, 6, 23, 12});
        // For a bare file name with no directory, getParent returns null and the File is resolved
        // from the name alone.
        return new File(targetFile.getParent(), resetName);
    }
}
