package com.ss.android.socialbase.appdownloader.resume;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.depend.AlertBuilder;
import com.ss.android.socialbase.appdownloader.depend.DialogController;

/** The AlertBuilder used when the host gives none: a framework AlertDialog. */
public class DefaultAlertBuilder implements AlertBuilder {
    private final AlertDialog.Builder builder;

    public DefaultAlertBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    @Override
    public AlertBuilder setTitle(int resId) {
        builder.setTitle(resId);
        return this;
    }

    @Override
    public AlertBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public AlertBuilder setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener) {
        builder.setPositiveButton(resId, onClickListener);
        return this;
    }

    @Override
    public AlertBuilder setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(resId, onClickListener);
        return this;
    }

    @Override
    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        builder.setOnCancelListener(onCancelListener);
        return this;
    }

    @Override
    public AlertBuilder setCancelable(boolean flag) {
        builder.setCancelable(flag);
        return this;
    }

    @Override
    public DialogController create() {
        final AlertDialog dialog = builder.create();
        return new DialogController() {
            @Override
            public void show() {
                dialog.show();
            }

            @Override
            public boolean isShowing() {
                return dialog.isShowing();
            }
        };
    }
}
