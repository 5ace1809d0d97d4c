/*
 * Reads integer flags from the settings looked up by a download's id, each flag under its own
 * decoded key, and treats a flag as set only when it equals exactly 1.
 */
package com.ss.android.socialbase.downloader.util;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadChecks {
    public static boolean isDownloadComplete(DownloadInfo downloadInfo) {
        // A null download returns false before any settings lookup; any stored value other than 1
        // also gives false.
        if (downloadInfo == null) {
            return false;
        }

        int isComplete = DownloadSettings.forDownloadId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{
                14168, 55, 40, 44, 49, 53, 49, 34, 61, 7, 48, 61, 57, 60, 7, 42, 61, 41, 45, 61, 43, 44
        }));

        return isComplete == 1;
    }

    public static boolean isDownloadPending(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }

        int isPending = DownloadSettings.forDownloadId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{
                26754, 237, 242, 246, 235, 239, 235, 248, 231, 221, 241, 227, 244, 231, 221, 242, 227, 246, 234
        }));

        return isPending == 1;
    }

}
