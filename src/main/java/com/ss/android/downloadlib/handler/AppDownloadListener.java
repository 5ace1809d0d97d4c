/*
 * Bridges download callbacks into the ad download controller, the event reporter and the cleanup
 * helpers. It keeps only the application context from construction. handleDownloadEvent and
 * onPackageNameChanged both use that context to look up the DownloadInfo by id through Downloader,
 * and return early when no record is found. handleDownloadEvent also resolves the ad record from
 * AdDownloadManager, then starts the controller, schedules an event or sends a labelled report
 * depending on the event tag. A status change goes first to DownloadTaskManager and is then
 * reported as progress or as an error, chosen by an integer setting for that download.
 */
package com.ss.android.downloadlib.handler;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadController2;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.DownloadEventHandler;
import com.ss.android.downloadlib.addownload.DownloadFileCleaner;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class AppDownloadListener implements DownloadActionListener {
    /**
     * Holds the application context rather than the caller's context; only the constructor assigns
     * it.
     */
    private Context appContext;

    /**
     * The context must be non-null, because getApplicationContext is called on it directly.
     */
    public AppDownloadListener(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void onAppInstalled(Context context, String pkgName) {
        AdDownloadController2.getInstance().onAppInstalled(pkgName);
    }

    @Override
    public void handleDownloadEvent(int id, int eventTag, String eventKey, int clickAction, long timestamp) {
        // Stops before the Downloader lookup when no application context was obtained.
        if (appContext == null) {
            return;
        }

        DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(id);
        // A record with status 0 is handled like a missing record, so no event is processed for
        // it.
        if (downloadInfo == null || downloadInfo.getStatus() == 0) {
            return;
        }

        // Only downloads that have an ad record get any event handling; all others are ignored
        // here.
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }

        // Only tags 1, 3, 5, 6 and 7 do anything; any other tag, such as 2 or 4, returns silently.
        // Each case returns, so no case falls through to the next.
        switch (eventTag) {
            case 1:
                AdDownloadController2.onDownloadStart(downloadInfo, adDownloadInfo);
                String mimeType = downloadInfo.getMimeType();
                // onDownloadStart has already run for every tag-1 event; scheduling happens only
                // when the mime type equals the decoded constant. Calling equals on the constant
                // means a null mime type just yields false.
                if (decrypt_string.decrypt(new int[]{53701, 164, 181, 181, 169, 172, 166, 164, 177, 172, 170, 171, 234, 179, 171, 161, 235, 164, 171, 161, 183, 170, 172, 161, 235, 181, 164, 166, 174, 164, 162, 160, 232, 164, 183, 166, 173, 172, 179, 160}).equals(mimeType)) {
                    DownloadEventHandler.getInstance().scheduleDownloadEvent(downloadInfo, adDownloadInfo.getAdId(), adDownloadInfo.getExtraValue(), adDownloadInfo.getWebUrl(), downloadInfo.getTitle(), adDownloadInfo.getVersionName(), downloadInfo.getTargetFilePath());
                }
                return;
            case 3:
                // Speed fields are written into a fresh JSONObject, which is sent as the extra
                // data of this report.
                JSONObject speedJson = AdDownloadController2.putSpeedJson(new JSONObject(), downloadInfo);
                // Tags 3, 5, 6 and 7 all pass the same first argument and differ only in the
                // label; only tag 3 also attaches extra JSON.
                AdEventReporter.getInstance().sendEventWithLabelAndExtra(decrypt_string.decrypt(new int[]{62194, 150, 157, 133, 156, 158, 157, 147, 150, 173, 156, 157, 134, 155, 148, 155, 145, 147, 134, 155, 157, 156}), decrypt_string.decrypt(new int[]{31014, 66, 73, 81, 72, 74, 73, 71, 66, 121, 72, 73, 82, 79, 64, 79, 69, 71, 82, 79, 73, 72, 121, 79, 72, 85, 82, 71, 74, 74}), speedJson, adDownloadInfo);
                return;
            case 5:
                AdEventReporter.getInstance().sendEventWithLabel(decrypt_string.decrypt(new int[]{62194, 150, 157, 133, 156, 158, 157, 147, 150, 173, 156, 157, 134, 155, 148, 155, 145, 147, 134, 155, 157, 156}), decrypt_string.decrypt(new int[]{52892, 248, 243, 235, 242, 240, 243, 253, 248, 195, 242, 243, 232, 245, 250, 245, 255, 253, 232, 245, 243, 242, 195, 236, 253, 233, 239, 249}), adDownloadInfo);
                return;
            case 6:
                AdEventReporter.getInstance().sendEventWithLabel(decrypt_string.decrypt(new int[]{62194, 150, 157, 133, 156, 158, 157, 147, 150, 173, 156, 157, 134, 155, 148, 155, 145, 147, 134, 155, 157, 156}), decrypt_string.decrypt(new int[]{14746, 254, 245, 237, 244, 246, 245, 251, 254, 197, 244, 245, 238, 243, 252, 243, 249, 251, 238, 243, 245, 244, 197, 249, 245, 244, 238, 243, 244, 239, 255}), adDownloadInfo);
                return;
            case 7:
                AdEventReporter.getInstance().sendEventWithLabel(decrypt_string.decrypt(new int[]{62194, 150, 157, 133, 156, 158, 157, 147, 150, 173, 156, 157, 134, 155, 148, 155, 145, 147, 134, 155, 157, 156}), decrypt_string.decrypt(new int[]{65312, 68, 79, 87, 78, 76, 79, 65, 68, 127, 78, 79, 84, 73, 70, 73, 67, 65, 84, 73, 79, 78, 127, 67, 76, 73, 67, 75}), adDownloadInfo);
                return;
            default:
                return;
        }

    }

    @Override
    public boolean onEnabledChanged(int downloadId, boolean enabled) {
        // Returns whatever setEnabled reports, and false when no event config is registered.
        if (DownloadGlobals.getEventConfig() != null) {
            return DownloadGlobals.getEventConfig().setEnabled(enabled);
        }
        return false;
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo info) {
        if (info == null) {
            return;
        }
        // The task manager is notified first for every non-null info, before either report is
        // sent.
        DownloadTaskManager.getInstance().notifyDownloadStatusChanged(info);
        // The setting is read per download id and defaults to 1 when absent. A value of 1 selects
        // the progress report; any other value selects the error report.
        int notification = DownloadSettings.forDownloadId(info.getId()).getInt(decrypt_string.decrypt(new int[]{41968, 130, 149, 128, 159, 130, 132, 175, 148, 159, 135, 158, 156, 159, 145, 148, 175, 147, 145, 158, 147, 149, 156}), 1);

        // Both branches build the same exception, with code 1012 and this message; only the
        // reporter method differs.
        String errMsg = decrypt_string.decrypt(new int[]{46421});
        if (notification == 1) {
            BaseException exception = new BaseException(1012, errMsg);
            AdEventReporter.getInstance().reportDownloadProgress(info, exception);
        } else {
            BaseException exception = new BaseException(1012, errMsg);
            AdEventReporter.getInstance().reportDownloadError(info, exception);
        }
    }

    @Override
    public void onPackageNameChanged(int downloadId, int jumpType, String apkUrl, String packageName, String downloadUrl) {
        if (appContext == null) {
            return;
        }

        DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // Only a download with status -3 gets the new package name and is passed to
        // cancelDownload. Any other status, or an unknown id, is left untouched.
        if (downloadInfo != null && downloadInfo.getStatus() == -3) {
            downloadInfo.setPackageName(packageName);
            DownloadFileCleaner.getInstance().cancelDownload(appContext, downloadInfo);
        }
    }

    @Override
    public boolean isDownloadEnabled() {
        return DownloadFileCleaner.getInstance().isDownloadEnabled();
    }
}
