/*
 * Reshapes reported download progress for a download id when two per-download integer settings
 * both read 1. A percentage p strictly between 0 and 100 becomes floor(10·√p), which is never
 * below p, and byte counts are rescaled to match. scaleShortInfo rescales a DownloadShortInfo's
 * bytes in place through scaleBytes, which goes through scaleProgress. The settings are read again
 * on every call.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadProgressUtils {
    public static int scaleProgress(int id, int realProgress) {
        // 0, 100 and values outside that range pass through unchanged, so both ends stay fixed.
        // For example 25 becomes 50, 1 becomes 10, and 99 stays 99 because 10·9.949 is truncated.
        if (realProgress > 0 && realProgress < 100) {
            if (isScalingEnabled(id)) {
                double base = Math.sqrt(realProgress) ;
                return (int) ((base) * 10);
            } else {
                return realProgress;
            }
        } else {
            return realProgress;
        }
    }

    public static long scaleBytes(int id, long currentBytes, long totalBytes) {
        if (isScalingEnabled(id)) {
            if (currentBytes <= 0) {
                return 0;
            } else {
                // With an unknown or zero total no percentage can be formed, so the raw count is
                // returned.
                if (totalBytes <= 0) {
                    return currentBytes;
                }
                // Example: 30 of 120 bytes is 25 percent, which scales to 50 and gives 60 bytes.
                // Integer division truncates the percentage before scaling.
                long realPercent = currentBytes * 100 / totalBytes;
                int newPercent = scaleProgress(id, (int) realPercent);
                return newPercent * totalBytes / 100;
            }
        } else {
            return currentBytes;
        }

    }

    public static DownloadShortInfo scaleShortInfo(DownloadShortInfo input) {
        if (input == null) {
            return input;
        }
        // The long id is narrowed to int for the settings lookup; the object is changed in place
        // and the same reference returned.
        if (isScalingEnabled((int) input.id)) {
            input.currentBytes = scaleBytes((int) input.id, input.currentBytes, input.totalBytes);
        }
        return input;
    }

    private static boolean isScalingEnabled(int id) {
        // A missing setting defaults to 0, so scaling stays off unless both decrypted keys are set
        // to exactly 1.
        return DownloadSettings.forDownloadId(id).getInt(
                decrypt_string.decrypt(new int[]{
                        37917, 109, 124, 104, 110, 120, 66, 114, 109, 105, 116, 112, 116,
                        110, 120, 66, 109, 111, 120, 105, 120, 115, 121, 66, 121, 114, 106, 115,
                        113, 114, 124, 121, 66, 109, 120, 111, 126, 120, 115, 105, 66, 110, 106,
                        116, 105, 126, 117}
                ),
                0) == 1
                &&
                DownloadSettings.forDownloadId(id).getInt(
                decrypt_string.decrypt(new int[]{
                        29715, 99, 114, 102, 96, 118, 76, 124, 99, 103, 122, 126,
                        122, 96, 118, 76, 96, 100, 122, 103, 112, 123}),
                0) == 1;
    }


}
