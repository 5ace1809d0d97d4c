package com.vivo.mobilead.unified.base.banner.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.banner.dialog.listener.DialogClickListener;

/** A dialog about an ad of type T (its details, privacy and install button). */
public interface AdDialog<T> {
    /** The scene the dialog is shown in (1: the button text follows the app's install state). */
    void setScene(int scene);

    void setTitle(String title);

    void setData(T data);

    /** Rewrites the description for the dialog's current style. */
    void updateDescription();

    void setClickListener(DialogClickListener listener);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);
}
