/*
 * Decides whether to show a one-time install prompt for a downloaded package file, and shows it.
 * DownloadRecord entries live in a CopyOnWriteArrayList that RecordStore loads in the constructor
 * and rewrites on every saveRecord. showInstallDialog picks a candidate through
 * findLatestInstalledInfo, and showInstallDialogIfNeeded weighs it against the stored records
 * before calling startInstallFlow. startInstallFlow clears the records, shows the confirm dialog
 * and sets handled, so later showInstallDialog calls return false. Showing the dialog also sets
 * pendingPackage, which isPendingPackage reads and clearPendingPackage resets.
 */
package com.ss.android.downloadlib.addownload.records;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DialogShower;
import com.ss.android.download.api.model.dialog.DialogActionListener;
import com.ss.android.download.api.model.dialog.DialogBuilder;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadManager2;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadRecord;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadLog;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class InstallPromptManager {

    /**
     * Created on the first getInstance call, so records, handled and pendingPackage are shared by
     * all callers of getInstance.
     */
    private static InstallPromptManager instance;

    private static final String TAG = "u";

    /**
     * In-memory copy of the stored records, appended to by saveRecord and emptied by
     * startInstallFlow; the reverse walk in showInstallDialogIfNeeded treats later entries as
     * newer.
     */
    private CopyOnWriteArrayList<DownloadRecord> records;
    private RecordStore store;
    /**
     * Set by startInstallFlow and never reset in this class, so once a prompt flow has started,
     * showInstallDialog returns false for the rest of this instance's life.
     */
    private boolean handled = false;

    private InstallPromptManager() {
        store = new RecordStore();
        // Loads persisted records up front; on a missing or unreadable value RecordStore returns
        // an empty list, not null.
        records = store.loadRecords(
                decrypt_string.decrypt(new int[]{51607, 228, 231, 200, 246, 243, 200, 254, 249, 228, 227, 246, 251, 251, 200, 245, 246, 244, 252, 200, 243, 254, 246, 251, 248, 240}),
                decrypt_string.decrypt(new int[]{56017, 186, 180, 168, 142, 164, 191, 184, 191, 162, 165, 176, 189, 189, 180, 181, 142, 189, 184, 162, 165}));
    }

    public static InstallPromptManager getInstance() {
        if (instance == null) {
            instance = new InstallPromptManager();
        }
        return instance;
    }

    /**
     * Starts the flow at most once per call. Returns false without prompting when there is neither
     * a candidate nor a record, or when the activity is finishing or null. With a candidate but no
     * records, it prompts for the candidate without checking its file.
     */
    private boolean showInstallDialogIfNeeded(Activity activity, DownloadInfo info, boolean taskFailed, CancelCallback callback) {
        boolean showed = false;
        try {

            if (info == null && records.isEmpty()) {
                return false;
            }

            if (activity == null || activity.isFinishing()) {
                return false;
            }
            if (info != null && records.isEmpty()) {
                DownloadRecord record = new DownloadRecord(info.getId(), 0, 0, info.getPackageName(), info.getTitle(), null, info.getTargetFilePath());
                startInstallFlow(activity, record, taskFailed, callback);
                return true;
            }

            // The candidate's file time is the bar a stored record must reach; with no candidate
            // it stays 0, so an existing record file at any normal time wins.
            long downloadInfoLastModified = 0;
            if (info != null) {
                downloadInfoLastModified = new File(info.getTargetFilePath()).lastModified();
            }

            // newest records are checked first; the more recent file wins
            ListIterator<DownloadRecord> iterator = records.listIterator(records.size());
            while (iterator.hasPrevious()) {
                DownloadRecord record = iterator.previous();
                if (record != null) {
                    // Skips records whose url isAppInstalled reports as installed (the same check
                    // findLatestInstalledInfo makes with a package name) and records whose title
                    // path has no file; the walk stops at the first usable record.
                    if (!DownloadUtils.isAppInstalled(DownloadGlobals.getContext(), record.url)) {
                        if (DownloadUtils.fileExists(record.title)) {
                            long recordLastModified = new File(record.title).lastModified();
                            // Example: record file modified at 2000 ms and candidate at 1500 gives
                            // a prompt for the record; candidate at 2500 gives a prompt for a
                            // record built from the candidate. Equal times favour the record.
                            if (recordLastModified >= downloadInfoLastModified) {
                                startInstallFlow(activity, record, taskFailed, callback);
                            } else {
                                DownloadRecord downloadInfoPackageDelegate = new DownloadRecord(info.getId(), 0, 0, info.getPackageName(), info.getTitle(), null, info.getTargetFilePath());
                                startInstallFlow(activity, downloadInfoPackageDelegate, taskFailed, callback);
                            }
                            showed = true;
                            break;
                        }
                    }
                }
            }

            DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{21680, 196, 194, 201, 227, 216, 223, 199, 249, 222, 195, 196, 209, 220, 220, 244, 217, 209, 220, 223, 215, 144, 217, 195, 227, 216, 223, 199, 138}) + showed, null);
            return showed;
        } catch (Exception e) {
            // Any failure, including one thrown from startInstallFlow, is reported as no dialog
            // shown.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A config flag equal to 1, or a flow already started, suppresses the prompt; otherwise the
     * newest qualifying download becomes the candidate.
     */
    public boolean showInstallDialog(Activity activity, boolean taskFailed, CancelCallback callback) {

        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{56954, 30, 19, 9, 27, 24, 22, 31, 37, 19, 20, 9, 14, 27, 22, 22, 37, 27, 10, 10, 37, 30, 19, 27, 22, 21, 29})) == 1 || handled) {
            return false;
        }
        return showInstallDialogIfNeeded(activity, findLatestInstalledInfo(activity), taskFailed, callback);
    }

    /**
     * Clears the in-memory list first so a stored record cannot be prompted twice, then marks
     * handled, resets the start time that findLatestInstalledInfo filters on, and wipes the stored
     * records. handled is set even when showInstallConfirmDialog returns early because the ad is
     * missing.
     */
    public void startInstallFlow(Context context, DownloadRecord matchedRecord, boolean isRetry, CancelCallback cancelCallback) {
        records.clear();
        showInstallConfirmDialog(context, matchedRecord, cancelCallback, isRetry);
        handled = true;
        DownloadManager2.getInstance(context).resetStartTime();
        store.clearRecords(decrypt_string.decrypt(new int[]{15821, 190, 189, 146, 172, 169, 146, 164, 163, 190, 185, 172, 161, 161, 146, 175, 172, 174, 166, 146, 169, 164, 172, 161, 162, 170}),
                decrypt_string.decrypt(new int[]{3298, 137, 135, 155, 189, 151, 140, 139, 140, 145, 150, 131, 142, 142, 135, 134, 189, 142, 139, 145, 150}));
        DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{21547, 95, 89, 82, 120, 67, 68, 92, 98, 69, 88, 95, 74, 71, 71, 111, 66, 74, 71, 68, 76, 11, 66, 88, 120, 67, 68, 92, 17, 95, 89, 94, 78}), null);
    }

    /**
     * Returns null unless the config flag is present and non-zero. Among successful downloads of
     * one MIME type, it keeps those whose package is not installed, whose file exists and was
     * modified at or after the start time, and whose extra JSON has a given key. Of these it
     * returns the one with the latest modification time.
     */
    public DownloadInfo findLatestInstalledInfo(Context context) {
        DownloadInfo latestDownloadInfo = null;
        long maxInstallTime = 0;
        try {
            long startTime = DownloadManager2.getInstance(context).getStartTime();
            JSONObject jsonObject = DownloadGlobals.getExtraJson();
            if (jsonObject.optInt(decrypt_string.decrypt(new int[]{9482, 111, 100, 107, 104, 102, 111, 85, 103, 99, 100, 99, 107, 122, 122, 85, 110, 99, 107, 102, 101, 109}), 0) == 0) {
                return null;
            }
            List<DownloadInfo> recentDownloadInfos = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(
                    decrypt_string.decrypt(new int[]{34366, 95, 78, 78, 82, 87, 93, 95, 74, 87, 81, 80, 17, 72, 80, 90, 16, 95, 80, 90, 76, 81, 87, 90, 16, 78, 95, 93, 85, 95, 89, 91, 19, 95, 76, 93, 86, 87, 72, 91}));
            if (recentDownloadInfos == null || recentDownloadInfos.isEmpty()) {
                return null;
            }
            // pick the most recently modified file downloaded after the start time
            for (DownloadInfo info : recentDownloadInfos) {
                if (info != null) {
                    if (!DownloadUtils.isAppInstalled(context, info.getPackageName())) {
                        if (DownloadUtils.fileExists(info.getTargetFilePath())) {
                            long installTime = new File(info.getTargetFilePath()).lastModified();
                            if (installTime >= startTime) {
                                if (info.getExtra() != null) {
                                    try {
                                        JSONObject extra = new JSONObject(info.getExtra());
                                        if (extra.has(decrypt_string.decrypt(new int[]{27697, 88, 66, 124, 88, 95, 88, 112, 65, 65}))) {
                                            // Strict > keeps the first of several equal times.
                                            // Example: start 1000 and files at 1200 and 1500
                                            // returns the 1500 one; a file at 900 is ignored.
                                            if (maxInstallTime == 0 || installTime > maxInstallTime) {
                                                latestDownloadInfo = info;
                                                maxInstallTime = installTime;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A bad extra JSON only skips that entry; the outer catch
                                        // still returns whatever was picked so far.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latestDownloadInfo;
    }

    /**
     * Upsert keyed on curBytes compared with adId: a match is replaced in place and keeps its
     * position, otherwise the new record is appended as the newest. The whole list is rewritten to
     * storage each time.
     */
    public void saveRecord(long downloadId, long adId, long timestamp, String expectedPackage, String appName, String apkPath, String url) {
        for (int i = 0; i < records.size(); i++) {
            DownloadRecord existing = records.get(i);
            if (existing != null && existing.curBytes == adId) {
                records.set(i, new DownloadRecord(downloadId, adId, timestamp, expectedPackage, appName, apkPath, url));
                store.saveRecords(
                        decrypt_string.decrypt(new int[]{26537, 218, 217, 246, 200, 205, 246, 192, 199, 218, 221, 200, 197, 197, 246, 203, 200, 202, 194, 246, 205, 192, 200, 197, 198, 206}),
                        decrypt_string.decrypt(new int[]{12781, 134, 136, 148, 178, 152, 131, 132, 131, 158, 153, 140, 129, 129, 136, 137, 178, 129, 132, 158, 153}), records);
                return;
            }
        }
        records.add(new DownloadRecord(downloadId, adId, timestamp, expectedPackage, appName, apkPath, url));
        store.saveRecords(
                decrypt_string.decrypt(new int[]{26537, 218, 217, 246, 200, 205, 246, 192, 199, 218, 221, 200, 197, 197, 246, 203, 200, 202, 194, 246, 205, 192, 200, 197, 198, 206}),
                decrypt_string.decrypt(new int[]{12781, 134, 136, 148, 178, 152, 131, 132, 131, 158, 153, 140, 129, 129, 136, 137, 178, 129, 132, 158, 153}), records);
    }

    private void showInstallConfirmDialog(Context context, DownloadRecord recordToUse, CancelCallback callback, boolean retry) {
        // Looks up the ad by the record's curBytes; without it an error is reported and no dialog
        // or event is sent.
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(recordToUse.curBytes);
        if (adInfo == null) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{38613, 166, 189, 186, 162, 151, 180, 182, 190, 156, 187, 166, 161, 180, 185, 185, 145, 188, 180, 185, 186, 178, 245, 187, 180, 161, 188, 163, 176, 152, 186, 177, 176, 185, 245, 187, 160, 185, 185}));
            return;
        }
        DialogShower showerAdapter = DownloadGlobals.getDownloadSettings();
        // Title and negative button text depend on retry; the non-retry negative text is formatted
        // with the host app's label.
        String staleLabel = (retry) ? decrypt_string.decrypt(new int[]{27719, 78547, 72047, 79822, 124034, 70697, 124899}) : decrypt_string.decrypt(new int[]{12239, 114639, 97845, 87969, 107627});
        // Falls back to a fixed label when the record has no packageName.
        String packageLabel = TextUtils.isEmpty(recordToUse.packageName) ? decrypt_string.decrypt(new int[]{61607, 107197, 107197, 114348, 98266, 99875, 110131, 99727}) : recordToUse.packageName;
        String confirmText = decrypt_string.decrypt(new int[]{28014, 71589, 81437, 79591, 124331});
        String negativeText;
        if (retry) {
            negativeText = decrypt_string.decrypt(new int[]{22916, 81670, 71561, 66061, 119105});
        } else {
            negativeText = String.format(decrypt_string.decrypt(new int[]{35223, 72087, 120941, 178, 166, 179, 228})
                    ,
                    context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes));
        }
        // Built non-cancelable, so the user normally answers with a button; getAppName is passed
        // the record's title for the description.
        showerAdapter.wrapDialog(new DialogBuilder(context)
                .setTitle(staleLabel)
                .setMessage(String.format(decrypt_string.decrypt(new int[]{992, 197, 209, 196, 147, 85483, 101533, 88172, 90608, 130284, 91599, 88006, 96555, 86163, 88169, 101157, 130303}), packageLabel))
                .setPositiveText(confirmText)
                .setNegativeText(negativeText)
                .setCancelable(false)
                .setDescription(DownloadUtils.getAppName(context, recordToUse.title))
                .setActionListener(new DialogActionListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // Sends a positive-click event with the ad info, then passes the download
                        // id, narrowed to int, to AppDownloadController.isEnabled and ignores the
                        // result.
                        AdEventReporter.getInstance().sendEventForTag(
                                decrypt_string.decrypt(new int[]{45905, 51, 48, 50, 58, 53, 56, 48, 61, 62, 54, 14, 56, 63, 34, 37, 48, 61, 61}),
                                adInfo);
                        AppDownloadController.isEnabled(context, (int) recordToUse.downloadId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // Reports the click and lets the caller react through callback. The clear
                        // that follows uses a fixed argument, so it only resets pendingPackage if
                        // that argument is empty or equals the current value.
                        AdEventReporter.getInstance().sendEventForTag(
                                decrypt_string.decrypt(new int[]{19916, 174, 173, 175, 167, 168, 165, 173, 160, 163, 171, 147, 169, 180, 165, 184}),
                                adInfo);
                        if (callback != null) {
                            callback.onCancel();
                        }
                        clearPendingPackage(decrypt_string.decrypt(new int[]{22683}));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel sends no event, skips the callback and only tries to clear
                        // pendingPackage.
                        clearPendingPackage(decrypt_string.decrypt(new int[]{57956}));
                    }
                })
                .setStyle(1)
                .create()).show();

        // Sent after the dialog is shown and its listener attached.
        AdEventReporter.getInstance().sendEventForTag(
                decrypt_string.decrypt(new int[]{6154, 104, 107, 105, 97, 110, 99, 107, 102, 101, 109, 85, 121, 98, 101, 125}),
                adInfo);
        // Remembers the record's url so isPendingPackage can match it later.
        pendingPackage = recordToUse.url;
    }

    /**
     * Set when a dialog is shown, compared by isPendingPackage with null-tolerant
     * TextUtils.equals, and reset by clearPendingPackage.
     */
    private String pendingPackage;

    public boolean isPendingPackage(String packageName) {
        return TextUtils.equals(pendingPackage, packageName);
    }

    /**
     * A null or empty argument resets unconditionally; otherwise the reset happens only when the
     * argument equals the current value, so a clear for another package leaves it untouched.
     */
    public void clearPendingPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            pendingPackage = decrypt_string.decrypt(new int[]{20620});
            return;
        }
        if (TextUtils.equals(pendingPackage, packageName)) {
            pendingPackage = decrypt_string.decrypt(new int[]{20620});
        }
    }

    /**
     * Needs the config flag equal to 1, an API level below 34, and an ad set to auto-download on
     * card show but not yet auto-install. It marks the ad auto-install before launching
     * TTDelegateActivity, so repeat calls with the same info do nothing.
     */
    public void launchDelegateIfEligible(AdDownloadInfo info) {
        JSONObject configJsonObject = DownloadGlobals.getExtraJson();
        if (configJsonObject.optInt(decrypt_string.decrypt(new int[]{59864, 189, 182, 185, 186, 180, 189, 135, 183, 168, 189, 182, 135, 185, 168, 168, 135, 188, 177, 185, 180, 183, 191}), 0) == 1) {
            if (!info.getAutoInstall() && info.getAutoDownloadOnCardShow() && Build.VERSION.SDK_INT < 34 ) {
                info.setAutoInstall(true);
                TTDelegateActivity.startDownloadById(info);
            }
        }
    }

    /**
     * Notified only from the dialog's negative button.
     */
    public interface CancelCallback {
        void onCancel();
    }
}
