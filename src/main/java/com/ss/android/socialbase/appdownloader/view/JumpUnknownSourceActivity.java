/*
 * Runs as an invisible activity that registers itself with InstallRequestQueue on create and on
 * each new intent. On resume it reads a target Intent, a download id and a JSON parameter string
 * from its extras. It finishes at once when the parameters are missing or the target resolves to a
 * non-exported activity of this app. Otherwise it shows a dialog whose buttons hand the target to
 * UnknownSourceInstaller and report the outcome with the id and parameters.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.resume.DefaultAlertBuilder;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.appdownloader.InstallRequestQueue;
import com.ss.android.socialbase.appdownloader.ResourceIdResolver;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.depend.AlertBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogController;
import com.ss.android.socialbase.appdownloader.depend.DialogProvider;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {

    /**
     * Snapshot of getIntent taken on each resume; showUnknownSourceDialog does nothing while it is
     * null.
     */
    private Intent originalIntent;
    /**
     * May be null when the extra is absent. The negative and cancel paths check for this; the
     * positive path passes it on as is.
     */
    private Intent targetIntent;
    private DialogController dialog;
    private int downloadId;
    /**
     * Not cleared between resumes, so a failed parse keeps the value from an earlier resume (null
     * on the first).
     */
    private JSONObject params;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Keeps the queue pointing at this activity whenever it is reused for a new request.
        InstallRequestQueue.getInstance().setActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeWindowTransparent();
        InstallRequestQueue.getInstance().setActivity(this);
    }

    private void makeWindowTransparent(){
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.0f;
        window.setAttributes(wl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        originalIntent = getIntent();
        if (originalIntent != null) {
            targetIntent = originalIntent.getParcelableExtra(decrypt_string.decrypt(new int[]{28779, 2, 5, 31, 14, 5, 31}));
            // Defaults to -1 when the extra is absent.
            downloadId = originalIntent.getIntExtra(decrypt_string.decrypt(new int[]{58516, 253, 240}), -1);
            String paramsKey = decrypt_string.decrypt(new int[]{16465, 50, 62, 63, 55, 56, 54});
            try {
                String paramsString = originalIntent.getStringExtra(paramsKey);
                // A missing or malformed string throws here; the exception is caught and printed
                // and params is left unchanged.
                params = new JSONObject(paramsString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning here means a supplied intent that resolves to a non-exported activity of this
        // app is never started from this screen. A null target passes this check.
        if (params == null || (targetIntent != null && resolvesToPrivateComponent(targetIntent))) {
            DownloadInstallUtils.finishActivity(this);
            return;
        }
        showUnknownSourceDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else if (dialog == null) {
            finish();
        }
    }

    private boolean resolvesToPrivateComponent(Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        // Yields false when nothing resolves the intent, so the dialog is still shown in that
        // case.
        return info != null && getPackageName().equals(info.packageName) && !info.exported;
    }

    private void showUnknownSourceDialog(){
        if (dialog != null || originalIntent == null) return;
        try {
            AppDownloadController appDownloadController = AppDownloadController.getInstance();
            DialogProvider alertBuilderListener = appDownloadController.getConfigListener();
            AlertBuilder builder = null;
            if (alertBuilderListener != null) builder = alertBuilderListener.createBuilder(this);
            if (builder == null) builder = new DefaultAlertBuilder(this);
            int titleId = ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{37910, 98, 98, 73, 119, 102, 102, 114, 121, 97, 120, 122, 121, 119, 114, 115, 100, 73, 98, 127, 102}));
            int positiveId = ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{16098, 150, 150, 189, 131, 146, 146, 134, 141, 149, 140, 142, 141, 131, 134, 135, 144, 189, 142, 131, 128, 135, 142, 189, 141, 137}));
            int negativeId = ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{65318, 82, 82, 121, 71, 86, 86, 66, 73, 81, 72, 74, 73, 71, 66, 67, 84, 121, 74, 71, 68, 67, 74, 121, 69, 71, 72, 69, 67, 74}));
            // The message comes from the parameters when present, otherwise from a resource
            // string.
            String message = params.optString(decrypt_string.decrypt(new int[]{56846, 100, 123, 99, 126, 81, 123, 96, 101, 96, 97, 121, 96, 81, 125, 97, 123, 124, 109, 107, 81, 122, 103, 126, 125}));
            if (TextUtils.isEmpty(message)) {
                message = getString(ResourceIdResolver.findResourceIdInContext(this, decrypt_string.decrypt(new int[]{22003, 135, 135, 172, 146, 131, 131, 151, 156, 132, 157, 159, 156, 146, 151, 150, 129, 172, 153, 134, 158, 131, 172, 134, 157, 152, 157, 156, 132, 157, 172, 128, 156, 134, 129, 144, 150, 172, 135, 154, 131, 128})));
            }
            builder.setTitle(titleId)
                    .setMessage(message)
                    .setPositiveButton(positiveId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If tryInstallCompat returns false, the target intent is started
                            // directly; if it returns true, an install check is reported instead.
                            // The result report follows either way.
                            if (!UnknownSourceInstaller.tryInstallCompat(JumpUnknownSourceActivity.this, targetIntent, downloadId, params)) {
                                UnknownSourceInstaller.startActivityChecked(JumpUnknownSourceActivity.this, targetIntent, true);
                            } else {
                                UnknownSourceInstaller.reportInstallCheck(downloadId, params);
                            }
                            UnknownSourceInstaller.reportInstallResult(downloadId, params);
                            finish();
                        }
                    })
                    .setNegativeButton(negativeId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative and cancel paths are identical: start the target when
                            // present, report the silent result, then finish.
                            if (targetIntent != null) {
                                UnknownSourceInstaller.startActivityChecked(JumpUnknownSourceActivity.this, targetIntent, true);
                            }
                            UnknownSourceInstaller.reportSilentResult(downloadId, params);
                            finish();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (targetIntent != null) {
                                UnknownSourceInstaller.startActivityChecked(JumpUnknownSourceActivity.this, targetIntent, true);
                            }
                            UnknownSourceInstaller.reportSilentResult(downloadId, params);
                            finish();
                        }
                    })
                    .setCancelable(false);
            // Stays null if an earlier step throws, which makes onResume finish the activity.
            dialog = builder.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
