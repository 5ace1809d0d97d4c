package com.ss.android.socialbase.appdownloader.depend;

import android.content.DialogInterface;

/** Builds a confirm dialog: title, message, two buttons. */
public interface AlertBuilder {
    AlertBuilder setTitle(int resId);

    AlertBuilder setMessage(String message);

    AlertBuilder setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener);

    AlertBuilder setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener);

    AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

    AlertBuilder setCancelable(boolean flag);

    DialogController create();
}
