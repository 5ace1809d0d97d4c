/*
 * Turns each downloader event into one ad event. It looks up the ad info for the download, builds
 * a JSON extra holding the chunk count and event type under decrypted keys, and sends it under a
 * decrypted event name.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.socialbase.downloader.downloader.DownloadEventListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatusListener implements DownloadEventListener {

    @Override
    public void onDownloadEvent(DownloadInfo downloadInfo, int type, int downloadedChunksCount) {
        // The ad info is looked up again on every event and passed to the reporter without a
        // check.
        AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        JSONObject logExtra = new JSONObject();
        try {
            // putOpt only skips null values and rejects non-finite numbers, so both int arguments
            // are normally written.
            logExtra.putOpt(
                    decrypt_string.decrypt(new int[]{
                            55354, 72, 95, 73, 95, 72, 76, 95, 101, 77, 83, 92, 83, 101, 73, 85,
                            79, 72, 89, 95}),
                    downloadedChunksCount);
            logExtra.putOpt(
                    decrypt_string.decrypt(new int[]{
                            16517, 247, 224, 246, 224, 247, 243, 224, 218, 242, 236,
                            227, 236, 218, 246, 241, 228, 241, 240, 246}),
                    type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is still sent if building the extra failed, carrying whatever entries were
        // added before the exception.
        AdEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{
                        25298, 162, 179, 167, 161, 183, 141, 160, 183, 161, 183, 160, 164, 183,
                        141, 165, 187, 180, 187}), logExtra, info);
    }
}
