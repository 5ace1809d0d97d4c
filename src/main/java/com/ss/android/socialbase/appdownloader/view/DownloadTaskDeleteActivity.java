/*
 * Runs as an invisible activity that, on resume, reads a download id from its intent, looks up the
 * DownloadInfo and builds a confirmation dialog. The dialog comes from a host-provided
 * AlertBuilder, or DefaultAlertBuilder when there is none. Normally the positive button cancels
 * the task through deleteDownloadTask. For an unfinished task with the relevant setting on while
 * Wi-Fi is connected, the positive button instead marks it Wi-Fi only and restarts it, and the
 * negative button deletes it. Each button and cancel finishes the activity, and it also finishes
 * when no dialog could be built.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.resume.DefaultAlertBuilder;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.ResourceIdResolver;
import com.ss.android.socialbase.appdownloader.depend.AlertBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogController;
import com.ss.android.socialbase.appdownloader.depend.DialogProvider;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

/**
 * Transparent activity that asks the user whether to delete a download task.
 */

public class DownloadTaskDeleteActivity extends Activity {

    /**
     * Built once and kept. While it is non-null, showDeleteDialog returns at once, so later
     * resumes only show it again.
     */
    private DialogController dialog;
    /**
     * Re-read from getIntent on every resume; it is the only intent source showDeleteDialog uses.
     */
    private Intent pendingIntent;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so the next onResume reads it. Once the dialog exists, though, its
        // id is not looked up again.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeWindowTransparent();
    }

    private void makeWindowTransparent(){
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Zero alpha hides the activity's own window, so only the dialog is visible.
        wl.alpha = 0.0f;
        window.setAttributes(wl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pendingIntent = getIntent();
        showDeleteDialog();
        // When building failed (no info, empty title or an exception), dialog stays null and the
        // activity finishes instead of lingering unseen.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else if (dialog == null) {
            finish();
        }
    }

    private void showDeleteDialog() {
        if (dialog != null || pendingIntent == null) return;
        String key = decrypt_string.decrypt(new int[]{8121, 220, 193, 205, 203, 216, 230, 218, 213, 208, 218, 210, 230, 221, 214, 206, 215, 213, 214, 216, 221, 230, 208, 221, 202});
        try {
            // A missing extra yields id 0, which is looked up like any other id.
            int downloadId = pendingIntent.getIntExtra(key, 0);
            DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(downloadId);
            if (downloadInfo == null) return;
            String title = downloadInfo.getTitle();
            // An empty title logs a warning and builds no dialog, so onResume then finishes.
            if (TextUtils.isEmpty(title)) {
                Log.w(decrypt_string.decrypt(new int[]{49093, 129, 160, 169, 160, 177, 160, 132, 166, 177, 172, 179, 172, 177, 188}), decrypt_string.decrypt(new int[]{42435, 142, 170, 176, 176, 170, 173, 164, 227, 162, 179, 179, 141, 162, 174, 166, 248, 227, 176, 168, 170, 179, 179, 170, 173, 164, 227, 171, 162, 173, 167, 175, 166}));
                return;
            }
            key = decrypt_string.decrypt(new int[]{59762, 6, 6, 45, 19, 2, 2, 22, 29, 5, 28, 30, 29, 19, 22, 23, 0, 45, 28, 29, 6, 27, 20, 27, 17, 19, 6, 27, 29, 28, 45, 22, 29, 5, 28, 30, 29, 19, 22, 45, 22, 23, 30, 23, 6, 23});
            // The resource string is used as a format with the title as its argument.
            String msg = String.format(getString(ResourceIdResolver.findResourceIdInContext(this, key)), title);
            DialogProvider alertBuilderListener = AppDownloadController.getInstance().getConfigListener();
            AlertBuilder builder = null;
            if (alertBuilderListener != null) builder = alertBuilderListener.createBuilder(this);
            if (builder == null) builder = new DefaultAlertBuilder(this);
            if (builder == null) {
                return;
            }
            int titleId = ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{11877, 17, 17, 58, 4, 21, 21, 1, 10, 18, 11, 9, 10, 4, 1, 0, 23, 58, 17, 12, 21}));
            int positiveId = ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{34174, 10, 10, 33, 31, 14, 14, 26, 17, 9, 16, 18, 17, 31, 26, 27, 12, 33, 18, 31, 28, 27, 18, 33, 17, 21}));
            int negativeId = ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{1218, 182, 182, 157, 163, 178, 178, 166, 173, 181, 172, 174, 173, 163, 166, 167, 176, 157, 174, 163, 160, 167, 174, 157, 161, 163, 172, 161, 167, 174}));
            DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo.getId());
            // True only when the setting equals 1 (0 if absent), Wi-Fi is connected, and current
            // bytes differ from total bytes. For example, 40 of 100 bytes with the setting at 1
            // takes the Wi-Fi branch, while 100 of 100 gives the plain delete dialog.
            boolean wifiOnly = settings.getInt(decrypt_string.decrypt(new int[]{19814, 5, 7, 8, 5, 3, 10, 57, 17, 15, 18, 14, 57, 8, 3, 18, 57, 9, 22, 18}), 0) == 1 && IoUtils.isWifiConnected() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes();
            // Offer switching the unfinished task to Wi-Fi only instead of deleting it
            if (wifiOnly) {
                positiveId = ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{21138, 230, 230, 205, 243, 226, 226, 246, 253, 229, 252, 254, 253, 243, 246, 247, 224, 205, 254, 243, 240, 247, 254, 205, 224, 247, 225, 247, 224, 228, 247, 205, 229, 251, 244, 251}));
                negativeId = ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{31496, 124, 124, 87, 105, 120, 120, 108, 103, 127, 102, 100, 103, 105, 108, 109, 122, 87, 100, 105, 106, 109, 100, 87, 107, 105, 102, 107, 109, 100, 87, 108, 97, 122, 109, 107, 124, 100, 113}));
                msg = getResources().getString(ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{46696, 28, 28, 55, 9, 24, 24, 12, 7, 31, 6, 4, 7, 9, 12, 13, 26, 55, 26, 13, 27, 29, 5, 13, 55, 1, 6, 55, 31, 1, 14, 1})));
            }
            builder.setTitle(titleId)
                    .setMessage(msg)
                    .setPositiveButton(positiveId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // wifiOnly is captured when the dialog is built, so the button's
                            // meaning does not change if the network changes while the dialog is
                            // open.
                            if (wifiOnly) {
                                downloadInfo.setOnlyWifi(true);
                                // Marks the task Wi-Fi only, pauses it, then posts its resume to
                                // the main looper 100 ms later rather than resuming at once.
                                Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                    }
                                }, 100);
                            } else {
                                deleteDownloadTask(downloadInfo, downloadId);
                            }
                            finish();
                        }
                    })
                    .setNegativeButton(negativeId,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // In Wi-Fi mode the negative button is the delete choice. In
                                    // the plain delete dialog it only closes.
                                    if (wifiOnly) {
                                        deleteDownloadTask(downloadInfo, downloadId);
                                    }
                                    finish();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
            // If any earlier step throws, this is never reached and dialog stays null.
            dialog = builder.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First notifies the host's download callback, then sends event 10 to the listener registered
     * for this id, and finally cancels the download. The cancel is skipped when the service hub
     * has no context.
     */
    private void deleteDownloadTask(DownloadInfo downloadInfo, int downloadId) {
        DownloadActionListener downloadCallback = AppDownloadController.getInstance().getDownloadCallback();
        if (downloadCallback != null) {
            downloadCallback.onDownloadStatusChanged(downloadInfo);
        }
        DownloadNotificationEventListener downloadMonitorListener = Downloader.getInstance(DownloadServiceHub.getContext()).getDownloadNotificationEventListener(downloadId);
        if (downloadMonitorListener != null) {
            String extra = decrypt_string.decrypt(new int[]{48443});
            // The same decoded string is passed for both extra arguments.
            downloadMonitorListener.onNotificationEvent(10,
                            downloadInfo, extra, extra);
        }
        if (DownloadServiceHub.getContext() != null) {
            Downloader.getInstance(DownloadServiceHub.getContext()).cancel(downloadId);
        }
    }
}
