package com.qq.e.comm.plugin.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.ads.comm.plugin.util.ActivityTracker;

/** A two-button question about an app task, shown on the activity in front; false when none is. */
public class AppDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public static boolean show(final String message, final String confirmText, final String cancelText, final Listener listener) {
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        })
                        .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }
                        })
                        .show();
            }
        });
        return true;
    }
}
