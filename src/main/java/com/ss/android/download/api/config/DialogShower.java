package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DialogModel;

/** Shows the library's hints (type tells which) and gives the host a say over its dialogs. */
public interface DialogShower {
    void show(int type, Context context, DownloadModel model, String message, Drawable icon, int duration);

    /** The dialog to show in place of the given one (the same one by default). */
    Dialog wrapDialog(Dialog dialog);

    /** Shows the model as a dialog and returns it (null when it can't be shown). */
    Dialog createDialog(DialogModel model);
}
