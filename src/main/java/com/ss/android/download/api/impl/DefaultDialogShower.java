package com.ss.android.download.api.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.download.api.config.DialogShower;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DialogModel;

/** Used when the host sets no DialogShower: hints are toasts and dialogs stay as they are. */
public class DefaultDialogShower implements DialogShower {

    @Override
    public void show(int type, final Context context, DownloadModel model, final String message, Drawable icon, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public Dialog wrapDialog(Dialog dialog) {
        return dialog;
    }

    @Override
    public Dialog createDialog(final DialogModel model) {
        if (model == null || model.context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(model.context)
                .setTitle(model.title)
                .setMessage(model.message)
                .setIcon(model.icon)
                .setCancelable(model.cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (model.listener != null) {
                            model.listener.onCancel(dialog);
                        }
                    }
                });
        if (!TextUtils.isEmpty(model.positiveText)) {
            builder.setPositiveButton(model.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (model.listener != null) {
                        model.listener.onPositive(dialog);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(model.negativeText)) {
            builder.setNegativeButton(model.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (model.listener != null) {
                        model.listener.onNegative(dialog);
                    }
                }
            });
        }
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
