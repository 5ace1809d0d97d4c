package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

/** The buttons of a DialogBuilder dialog. */
public interface DialogActionListener {
    void onPositive(DialogInterface dialog);

    void onNegative(DialogInterface dialog);

    void onCancel(DialogInterface dialog);
}
