/*
 * For downloads whose settings flag is on, renames the finished file after a name resolved from
 * its package info. Only when that rename succeeds, or the file already has that name, does it
 * record a media-store uri in the download's JSON data. The uri comes from an existing Files row
 * found by a query on the path. If no row is found, a MediaScannerConnection scan is run instead,
 * and its callback stores the uri and persists the DownloadInfo through the chunk store. Both
 * steps build the path from save path, separator and current name, so the rename must update the
 * name before the media step runs.
 */
package com.ss.android.downloadlib.handler;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.appdownloader.environment.util.FileNameResolver;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.File;

public class MediaFileHandler implements DownloadCompleteHandler {
    @Override
    public void onDownloadComplete(DownloadInfo downloadInfo) throws BaseException {
        if (downloadInfo != null) {
            // A false result skips the media-store step entirely.
            boolean rename = renameApkFile(downloadInfo);
            if (rename) {
                insertIntoMediaStore(DownloadGlobals.getContext(), downloadInfo);
            }
        }
    }

    @Override
    public boolean canHandle(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            DownloadSettings setting = DownloadSettings.forDownloadId(downloadInfo.getId());
            return DownloadSettingsHelper.isConfigFlagOn(setting);
        }
        return false;
    }

    /**
     * Renames the downloaded file after the name resolved from its package info;
     * returns whether the file already has or now has that name.
     */
    private boolean renameApkFile(DownloadInfo downloadInfo) {
        String savedKey = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        File apkFile = new File(savedKey);
        PackageInfo packageInfo = DownloadInstallUtils.getPackageInfoForFile(downloadInfo, apkFile);

        // A null or empty label leaves flag false, so no rename happens and no media-store work
        // follows.
        String appLabel = FileNameResolver.resolve(DownloadGlobals.getContext(), packageInfo, savedKey);

        boolean flag = false;
        if (!TextUtils.isEmpty(appLabel)) {
            String extend = decrypt_string.decrypt(new int[]{51615, 177, 254, 239, 244});
            String newFileName = appLabel + extend;
            // When the file already has the resolved name, true is returned, so the media-store
            // step still runs without renaming.
            if (newFileName.equals(downloadInfo.getName())) {
                return true;
            }
            try {
                // renameTo reports failure by returning false, not by throwing. The stored name
                // changes only when the rename succeeds, which keeps it matching the file on disk.
                flag = apkFile.renameTo(new File(downloadInfo.getSavePath() + File.separator + newFileName));
                if (flag) {
                    downloadInfo.setName(newFileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return flag;
    }


    private void insertIntoMediaStore(Context context, DownloadInfo downloadInfo) {
        // Uses the name as updated by renameApkFile, so it points at the renamed file.
        String targetFilePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        ContentResolver resolver = context.getContentResolver();
        String volumeName = decrypt_string.decrypt(new int[]{19443, 150, 139, 135, 150, 129, 157, 146, 159});
        Uri uri = MediaStore.Files.getContentUri(volumeName);
        String columnName = decrypt_string.decrypt(new int[]{37741, 50, 4, 9});
        // Looks up rows whose column matches this exact path; the cursor may be null.
        Cursor cursor = resolver.query(uri, new String[]{columnName}, decrypt_string.decrypt(new int[]{19432, 183, 140, 137, 156, 137, 213, 215, 200}), new String[]{targetFilePath}, null);
        // Only the first matching row is used.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(columnName);
            int rowId = cursor.getInt(columnIndex);
            Uri realUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(volumeName), rowId);
            String jsonKey = decrypt_string.decrypt(new int[]{64901, 227, 236, 233, 224, 218, 230, 234, 235, 241, 224, 235, 241, 218, 240, 247, 236});
            String jsonValue = realUri.toString();
            // This branch updates only the JSON data. The scan branch below also writes the
            // DownloadInfo through the chunk store.
            downloadInfo.safePutToDBJsonData(jsonKey, jsonValue);

        } else {
            // Not yet known to the media store: scan the file and store the resulting uri
            String[] strArray1 = {targetFilePath};
            // The single mime type pairs with the single path in strArray1.
            String[] strArray2 = {decrypt_string.decrypt(new int[]{52190, 191, 174, 174, 178, 183, 189, 191, 170, 183, 177, 176, 241, 168, 176, 186, 240, 191, 176, 186, 172, 177, 183, 186, 240, 174, 191, 189, 181, 191, 185, 187, 243, 191, 172, 189, 182, 183, 168, 187})};
            MediaScannerConnection.OnScanCompletedListener listener = new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // A null uri from the scan leaves the download's data unchanged.
                    if (uri != null) {
                        String jsonKey = decrypt_string.decrypt(new int[]{49364, 178, 189, 184, 177, 139, 183, 187, 186, 160, 177, 186, 160, 139, 161, 166, 189});
                        String jsonValue = uri.toString();
                        downloadInfo.safePutToDBJsonData(jsonKey, jsonValue);
                        DownloadServiceHub.getDownloadChunkStore().updateDownloadInfo(downloadInfo);
                    }
                }
            };
            // scanFile returns at once; the listener runs later, after this method has finished.
            MediaScannerConnection.scanFile(context, strArray1, strArray2, listener);
        }
        // Runs after both branches, including when no row was found.
        IoUtils.closeAll(cursor);
    }

}
