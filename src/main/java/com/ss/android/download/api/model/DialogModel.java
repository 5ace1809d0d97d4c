package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/** What a dialog of the library shows; a DialogShower turns it into a Dialog. */
public class DialogModel {

    /** The buttons of the dialog. */
    public interface DialogActionListener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    public final Context context;
    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final boolean cancelable;
    public final Drawable icon;
    public final int style;
    public final DialogActionListener listener;

    private DialogModel(Builder builder) {
        context = builder.context;
        title = builder.title;
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        cancelable = builder.cancelable;
        icon = builder.icon;
        style = builder.style;
        listener = builder.listener;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private boolean cancelable = true;
        private Drawable icon;
        private int style;
        private DialogActionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /** The look the host's DialogShower may give it. */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setActionListener(DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        public DialogModel build() {
            return new DialogModel(this);
        }
    }
}
