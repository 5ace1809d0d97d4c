package com.ss.android.download.api.model.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/** Builds the library's confirm dialogs (title, message, description, two buttons). */
public class DialogBuilder {
    private final Context context;
    private String title;
    private String message;
    private String description;
    private String positiveText;
    private String negativeText;
    private boolean cancelable = true;
    private int style;
    private DialogActionListener actionListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /** A second line under the message. */
    public DialogBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public DialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** The look the host's DialogShower may give the dialog (1 install reminder, 3 confirm). */
    public DialogBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public DialogBuilder setActionListener(DialogActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public Dialog create() {
        String text = TextUtils.isEmpty(description) ? message : message + "\n" + description;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (actionListener != null) {
                            actionListener.onCancel(dialog);
                        }
                    }
                });
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (actionListener != null) {
                        actionListener.onPositive(dialog);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (actionListener != null) {
                        actionListener.onNegative(dialog);
                    }
                }
            });
        }
        return builder.create();
    }
}
