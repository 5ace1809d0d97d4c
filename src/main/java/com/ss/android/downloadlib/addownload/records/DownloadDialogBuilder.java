package com.ss.android.downloadlib.addownload.records;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/** The two-button dialogs that TTDelegateActivity shows for the click handlers. */
public class DownloadDialogBuilder {

    public static class Builder {
        private final Activity activity;
        private boolean cancelable = true;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private DialogCallback actionCallback;
        private AdDeleteCallback cancelCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /** A non-empty text adds the second button. */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setActionCallback(DialogCallback actionCallback) {
            this.actionCallback = actionCallback;
            return this;
        }

        /** Told, besides the action callback's onCancel, when the second button is pressed. */
        public Builder setCancelCallback(AdDeleteCallback cancelCallback) {
            this.cancelCallback = cancelCallback;
            return this;
        }

        public Dialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(TextUtils.isEmpty(confirmText) ? activity.getString(android.R.string.ok) : confirmText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (actionCallback != null) {
                                        actionCallback.onConfirm();
                                    }
                                    dialog.dismiss();
                                    activity.finish();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (actionCallback != null) {
                                actionCallback.onCancel();
                            }
                            activity.finish();
                        }
                    });
            if (!TextUtils.isEmpty(cancelText)) {
                builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelCallback != null) {
                            cancelCallback.delete();
                        }
                        if (actionCallback != null) {
                            actionCallback.onCancel();
                        }
                        dialog.dismiss();
                        activity.finish();
                    }
                });
            }
            return builder.create();
        }
    }
}
