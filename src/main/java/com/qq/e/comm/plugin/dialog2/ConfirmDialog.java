/*
 * Wraps an AlertDialog with a formatted message and confirm and cancel buttons, reporting to an
 * AdCallback. The dialog is built once in the constructor. showDialog posts its work through
 * DelayedTasks, closing any visible instance first, and reports a cancel instead if the activity
 * is finishing or showing throws. A button or a cancel sets a flag before its callback, and the
 * dismiss listener passes that flag to onDismissed. The static show helpers take the current
 * foreground activity and adapt a plain Callback.
 */
package com.qq.e.comm.plugin.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.confirm.AdCallback;
import com.qq.ads.comm.plugin.util.DelayedTasks;

public class ConfirmDialog {

    private AlertDialog dialog;
    private Activity activity;
    private String message;
    private AdCallback listener;
    /**
     * Set by either button or by a cancel; onDismissed receives it, so a close through dismiss()
     * with no choice made before it reports false.
     */
    private boolean clicked = false;
    private String confirmText;
    private String cancelText;

    public ConfirmDialog(Activity activity, String message, AdCallback listener) {
        this(activity, message, null, null, listener);
    }

    /** The buttons carry the caller's labels; a null label keeps the dialog's own. */
    public ConfirmDialog(Activity activity, String message, String confirmText, String cancelText, AdCallback listener) {
        this.activity = activity;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        buildDialog();
    }

    @SuppressWarnings("deprecation")
    private void buildDialog() {
        // Theme 0 lets AlertDialog.Builder use the activity's own alert theme; on API 21 and above
        // the Material light alert theme is used instead.
        int theme = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            theme = android.R.style.Theme_Material_Light_Dialog_Alert;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);
        // The message is placed in a format template, with a fixed fallback when it is null or
        // empty. setCancelable(false) means back presses and outside touches do not cancel, so the
        // cancel listener runs only if the dialog is cancelled directly.
        builder.setMessage(String.format(decrypt_string.decrypt(new int[]{48558, 126947,
                        123438, 105906, 139, 221, 105907, 127784, 78925, 121690, 124084})
                , TextUtils.isEmpty(message) ? decrypt_string.decrypt(new int[]{57915, 122, 107, 107}) : message)).setCancelable(false)
                .setPositiveButton(confirmText != null ? confirmText : decrypt_string.decrypt(new int[]{16152, 93525, 90264}), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the callback because AlertDialog dismisses itself after a
                        // button click, and onDismissed must already see true.
                        clicked = true;
                        listener.onConfirm();
                    }
                }).setNegativeButton(cancelText != null ? cancelText : decrypt_string.decrypt(new int[]{51105, 103543, 109097}), new DialogInterface.OnClickListener() {@Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicked = true;
                        listener.onCancel();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {@Override
                    public void onCancel(DialogInterface dialog) {
                        clicked = true;
                        listener.onCancel();
                    }
                });

        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismissed(clicked);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                // onShown always receives true from this dialog.
                listener.onShown(true);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // The posted task closes a visible instance before showing again. A finishing activity, or
        // any exception while showing, turns into onCancel, so the caller always hears back.
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                    if (dialog != null && !activity.isFinishing()) {
                        dialog.show();
                    } else {
                        listener.onCancel();
                    }
                } catch (Exception e) {
                    listener.onCancel();
                }
            }
        });
    }

    /** What a caller without its own AdCallback hears from the dialog: confirm or cancel. */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    /** Shows the dialog over the current foreground activity; none there counts as a cancel. */
    public static void show(String message, Callback callback) {
        show(message, null, null, callback);
    }

    /** The same, with the caller's labels on the confirm and cancel buttons. */
    public static void show(String message, String confirmText, String cancelText, Callback callback) {
        // With no foreground activity, onCancel runs at once on the calling thread; otherwise
        // results come later, after the posted show.
        Activity activity = com.qq.ads.comm.plugin.util.ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            callback.onCancel();
            return;
        }
        // Only onConfirm and onCancel are overridden; the other AdCallback calls fall to the
        // interface's own implementations.
        new ConfirmDialog(activity, message, confirmText, cancelText, new AdCallback() {
            @Override
            public boolean onConfirm() {
                callback.onConfirm();
                return true;
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        }).showDialog();
    }

}
