/*
 * Reports when an ad download enters or leaves a pending state. After a delay, it also scans every
 * known ad download and hands start, resume or finish reports to DownloadTaskScheduler.
 * reportStatus uses the ad record's retry count as a marker: a pending report stores the
 * failed-resume count, while a non-pending report resets it to -1. The record is saved before the
 * event goes out, so repeated non-pending reports are dropped until another pending one arrives.
 * checkPendingDownloads caps each kind of scheduled report per download with a counter kept in the
 * download's stored values, compared against a configured limit that defaults to 1.
 */
package com.ss.android.downloadlib.handler;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.listener.DownloadStatusReporter;
import com.ss.android.socialbase.downloader.depend.DownloadListLoadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.DownloadCheckUtils;

import java.util.List;

import org.json.JSONObject;

public class DownloadStatusListener implements DownloadStatusReporter, DownloadListLoadListener {
    @Override
    public void reportDownloadStatus(DownloadInfo downloadInfo, boolean isPending) {
        if (downloadInfo == null) {
            return;
        }
        // The status sent in the event is getRealStatus, not getStatus.
        reportStatus(downloadInfo, downloadInfo.getRealStatus(), isPending);
    }

    public void reportStatus(DownloadInfo downloadInfo, int realStatus, boolean isPending) {
        // The ad map is loaded on demand first so the lookup below can find records even on an
        // early call.
        AdDownloadManager.getInstance().initIfAbsent();
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }

        try {
            if (isPending) {
                adInfo.setRetryCount(downloadInfo.getFailedResumeCount());
            } else {
                // A value of -1 means no pending state has been recorded since the last
                // non-pending report. For example, pending with 2 failed resumes stores 2, the
                // next non-pending call stores -1 and reports, and a further non-pending call
                // stops here.
                if (adInfo.getRetryCount() == -1) {
                    return;
                }
                adInfo.setRetryCount(-1);
            }
            // The marker is persisted before the event is built, so it stays stored even if
            // building or sending the event throws below.
            DownloadModelStore.getInstance().save(adInfo);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{2908, 56, 51, 43, 50, 48, 51, 61, 56, 3, 53, 56}), downloadInfo.getId());
            jsonObject.put(decrypt_string.decrypt(new int[]{59963, 85, 90, 86, 94}), downloadInfo.getName());
            jsonObject.put(decrypt_string.decrypt(new int[]{20738, 119, 112, 110}), downloadInfo.getUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{56647, 35, 40, 48, 41, 43, 40, 38, 35, 24, 51, 46, 42, 34}), downloadInfo.getDownloadTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{40160, 132, 143, 151, 142, 140, 143, 129, 132, 191, 147, 148, 129, 148, 149, 147}), realStatus);
            jsonObject.put(decrypt_string.decrypt(new int[]{55657, 10, 28, 27, 54, 11, 16, 29, 12, 26}), downloadInfo.getCurBytes());
            jsonObject.put(decrypt_string.decrypt(new int[]{12113, 37, 62, 37, 48, 61, 14, 51, 40, 37, 52, 34}), downloadInfo.getTotalBytes());
            jsonObject.put(decrypt_string.decrypt(new int[]{6865, 190, 191, 189, 168, 142, 166, 184, 183, 184}), downloadInfo.isOnlyWifi() ? 1 : 0);
            jsonObject.put(decrypt_string.decrypt(new int[]{12278, 149, 158, 131, 152, 157, 169, 149, 153, 131, 152, 130}), downloadInfo.getChunkCount());
            // The pending flag is encoded as 1 for pending and 2 for not pending, never 0.
            jsonObject.put(decrypt_string.decrypt(new int[]{35673, 53, 56, 44, 55, 58, 49, 6, 43, 60, 42, 44, 52, 60, 61}), isPending ? 1 : 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{55223, 209, 214, 222, 219, 210, 211, 232, 197, 210, 196, 194, 218, 210, 232, 212, 216, 194, 217, 195}), downloadInfo.getFailedResumeCount());
            AdEventReporter.getInstance().sendEventWithLabelAndExtra(decrypt_string.decrypt(new int[]{56408, 61, 53, 58, 61, 60, 61, 60, 7, 57, 60}), decrypt_string.decrypt(new int[]{40287, 59, 48, 40, 49, 51, 48, 62, 59, 0, 42, 49, 60, 48, 50, 47, 51, 58, 43, 58, 59}), jsonObject, adInfo);

        } catch (Throwable e) {
            // Any failure, including a JSON error, is swallowed here, so callers never see an
            // exception from a status report.
            e.printStackTrace();
        }
    }

    @Override
    public void checkPendingDownloads() {
        // The whole scan runs on the download executor 5000 ms after the call, not on the calling
        // thread.
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                AdDownloadManager.getInstance().initIfAbsent();
                for (AdDownloadInfo adInfo : AdDownloadManager.getInstance().getAllAds().values()) {
                    int downloadId = adInfo.getDownloadId();
                    // A download id of 0 means the ad has no download yet, so there is nothing to
                    // check.
                    if (downloadId == 0) {
                        continue;
                    }
                    DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadId);

                    int reportEnable = downloadSettings.optInt(decrypt_string.decrypt(new int[]{60934, 104, 105, 114, 111, 96, 111, 101, 103, 114, 111, 105, 104, 89, 105, 118, 114, 89, 52}));
                    // Each download's own setting must be exactly 1; a missing value or any other
                    // number skips it.
                    if (reportEnable != 1) {
                        continue;
                    }

                    DownloadInfo download = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                    if (download == null) {
                        continue;
                    }

                    // These branches are exclusive and the install check comes first, so an ad
                    // awaiting install that is not completed only ever gets a finish report.
                    if (DownloadUtils.isInstallPending(adInfo) && !adInfo.getCompleted()) {
                        //安装阶段
                        String finishCountKey = decrypt_string.decrypt(new int[]{11890, 0, 23, 1, 6, 19, 0, 6, 45, 28, 29, 6, 27, 20, 11, 45, 29, 2, 23, 28, 45, 19, 2, 2, 45, 17, 29, 7, 28, 6});

                        // The count is stored on the download itself. With the default limit of 1,
                        // a count of 0 schedules one report and stores "1", and the next scan sees
                        // 1 < 1 as false and schedules nothing.
                        int reportedTime = download.getSpIntVal(finishCountKey);
                        if (reportedTime < downloadSettings.getInt(decrypt_string.decrypt(new int[]{490, 132, 133, 158, 131, 181, 133, 154, 143, 132, 181, 152, 143, 153, 158, 139, 152, 158, 181, 158, 131, 135, 143, 153}), 1)) {
                            DownloadTaskScheduler.getInstance().scheduleFinishReport(adInfo);
                            // Pre-increment stores the new count as a string, which keeps the
                            // counter in step with the report just scheduled.
                            download.setSpValue(finishCountKey, String.valueOf(++reportedTime));
                        }
                    } else if (download.getRealStatus() == -2) {
                        String startCountKey = decrypt_string.decrypt(new int[]{18178, 112, 103, 113, 118, 99, 112, 118, 93, 108, 109, 118, 107, 100, 123, 93, 97, 109, 108, 118, 107, 108, 119, 103, 93, 97, 109, 119, 108, 118});
                        int reportedTime = download.getSpIntVal(startCountKey);
                        if (reportedTime < downloadSettings.getInt(decrypt_string.decrypt(new int[]{48976, 62, 63, 36, 57, 15, 51, 63, 62, 36, 57, 62, 37, 53, 15, 34, 53, 35, 36, 49, 34, 36, 15, 36, 57, 61, 53, 35}), 1)) {
                            DownloadTaskScheduler.getInstance().scheduleStartReport(adInfo);
                            download.setSpValue(startCountKey, String.valueOf(++reportedTime));
                        }
                    } else if (download.getRealStatus() == -3 && DownloadCheckUtils.isReportable(download) && !DownloadUtils.isInstallPending(adInfo)) {
                        String resumeCountKey = decrypt_string.decrypt(new int[]{60515, 17, 6, 16, 23, 2, 17, 23, 60, 13, 12, 23, 10, 5, 26, 60, 10, 13, 16, 23, 2, 15, 15, 60, 0, 12, 22, 13, 23});

                        int reportedTime = download.getSpIntVal(resumeCountKey);
                        if (reportedTime < downloadSettings.getInt(decrypt_string.decrypt(new int[]{32285, 115, 114, 105, 116, 66, 116, 115, 110, 105, 124, 113, 113, 66, 111, 120, 110, 105, 124, 111, 105, 66, 105, 116, 112, 120, 110}), 1)) {
                            DownloadTaskScheduler.getInstance().scheduleResumeReport(adInfo);
                            download.setSpValue(resumeCountKey, String.valueOf(++reportedTime));
                        }
                    }
                }
            }
        }, 5000);
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onTasksLoaded(List<DownloadInfo> list) {

    }
}
