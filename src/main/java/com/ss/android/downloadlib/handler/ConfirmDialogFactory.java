/*
 * Adapts the downloader's AlertBuilder interface onto the ad library's DialogBuilder. Each
 * createBuilder call returns a new anonymous builder. It copies the title, message and button
 * texts (resolved from resource ids through the given context) into one DialogBuilder, and keeps
 * the three Android listeners in fields. create() installs a DialogActionListener that forwards
 * positive, negative and cancel actions to those fields, fixes the style, lets the global download
 * settings wrap the built dialog, and returns a DialogWrapper that shows it at once. Texts must be
 * set before create(); listeners are read from the fields when an action fires, so replacing one
 * later still takes effect.
 */
package com.ss.android.downloadlib.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.ss.android.download.api.model.dialog.DialogActionListener;
import com.ss.android.download.api.model.dialog.DialogBuilder;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.DownloadLog;
import com.ss.android.socialbase.appdownloader.depend.AlertBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogController;
import com.ss.android.socialbase.appdownloader.depend.DialogFactory;

public class ConfirmDialogFactory extends DialogFactory {
    /**
     * Tag passed to DownloadLog when a dialog is created.
     */
    private static String TAG = "x";

    @Override
    public AlertBuilder createBuilder(final Context context) {
        return new AlertBuilder() {
            // One DialogBuilder per builder instance, created by the initializer block from the
            // context given to createBuilder.
            private DialogBuilder dialogBuilder;
            // Kept here rather than handed to dialogBuilder; the action listener installed in
            // create() calls it. A null listener means pressing the button triggers no callback.
            private DialogInterface.OnClickListener positiveListener;
            private DialogInterface.OnClickListener negativeListener;
            private DialogInterface.OnCancelListener cancelListener;

            {
                dialogBuilder = new DialogBuilder(context);
            }

            @Override
            public AlertBuilder setTitle(int resId) {
                // resId must name a string resource; otherwise getString throws
                // Resources.NotFoundException.
                String title = context.getResources().getString(resId);
                dialogBuilder.setTitle(title);
                return this;
            }

            @Override
            public AlertBuilder setMessage(String message) {
                dialogBuilder.setMessage(message);
                return this;
            }

            @Override
            public AlertBuilder setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener) {
                String title = context.getResources().getString(resId);
                dialogBuilder.setPositiveText(title);
                positiveListener = onClickListener;
                return this;
            }

            @Override
            public AlertBuilder setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener) {
                String title = context.getResources().getString(resId);
                dialogBuilder.setNegativeText(title);
                negativeListener = onClickListener;
                return this;
            }

            @Override
            public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
                // Only stored; the action listener set in create() is what eventually calls it.
                cancelListener = onCancelListener;
                return this;
            }

            @Override
            public AlertBuilder setCancelable(boolean flag) {
                dialogBuilder.setCancelable(flag);
                return this;
            }

            @Override
            public DialogController create() {
                dialogBuilder.setActionListener(new DialogActionListener() {
                    @Override
                    public void onPositive(DialogInterface dialogInterface) {
                        // DialogActionListener gives no button index, so the matching
                        // DialogInterface constant is supplied as the "which" argument.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialogInterface) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Unlike the button callbacks, this one also skips the call when
                        // dialogInterface is null.
                        if (cancelListener != null && dialogInterface != null) {
                            cancelListener.onCancel(dialogInterface);
                        }
                    }
                });
                DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{56581, 98, 96, 113, 81, 109, 96, 104, 96, 97, 68, 105, 96, 119, 113, 65, 105, 98, 71, 112, 108, 105, 97, 96, 119}), null);
                // Every dialog built by this factory gets style 3, whatever was configured before.
                dialogBuilder.setStyle(3);
                // The dialog actually shown is the one returned by wrapDialog, not the raw dialog
                // from dialogBuilder.
                Dialog dialog = DownloadGlobals.getDownloadSettings().wrapDialog(dialogBuilder.create());
                return new DialogWrapper(dialog);
            }
        };
    }


    /**
     * DialogController around a possibly null Dialog: with null, show does nothing and isShowing
     * returns false.
     */
    private static class DialogWrapper implements DialogController {
        private Dialog dialog;

        public DialogWrapper(Dialog dialog) {
            if (dialog != null) {
                this.dialog = dialog;
                // Construction also shows the dialog, so create() both builds the dialog and puts
                // it on screen.
                this.show();
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            if (dialog != null) {
                return dialog.isShowing();
            }
            return false;
        }
    }
}
