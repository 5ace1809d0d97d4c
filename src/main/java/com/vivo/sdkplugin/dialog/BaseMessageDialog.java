/*
 * Base dialog that builds a DialogView in initContentView, binds its title, content and two button
 * views, and makes one view looked up by resource name transparent, all from the constructor.
 * Subclasses override initContentView to pick a layout style and fill the views afterwards through
 * the setters, which return the button so a click listener can be chained. The clicked flag is a
 * tap guard that subclasses set and that resetClicked or refresh clears.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;

public class BaseMessageDialog extends Dialog {
    public boolean clicked = false;
    public Context context;
    public DialogView dialogView;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    public BaseMessageDialog(Context context) {
        super(context);
        // Set before initContentView runs, because both this method and its overrides build the
        // DialogView from this.context.
        this.context = context;
        // Taps outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        // Override order matters: initContentView must assign this.dialogView, or bindViews finds
        // it null and leaves every view field null.
        initContentView();
        bindViews();
        clearNamedViewBackground();
    }

    private void bindViews() {
        DialogView dialogView = this.dialogView;
        if (dialogView != null) {
            this.titleView = dialogView.getTitleTextView();
            this.contentView = this.dialogView.getContentView();
            this.leftButton = this.dialogView.getLeftButton();
            this.rightButton = this.dialogView.getRightButton();
        }
    }

    // Makes a view looked up by resource name transparent; failures are ignored.
    private void clearNamedViewBackground() {
        Resources resources;
        try {
            resources = getContext().getResources();
        } catch (Exception e) {
            return;
        }
        // The resource name is decrypted at runtime and resolved with null type and package.
        String name = decrypt_string.decrypt(new int[]{25505, 192, 207, 197, 211, 206, 200, 197, 155, 200, 197, 142, 213, 200, 213, 205, 196, 229, 200, 215, 200, 197, 196, 211});
        try {
            // If the id does not resolve or no view is found, the exception thrown here is
            // swallowed and the background stays as it was.
            findViewById(resources.getIdentifier(name, null, null)).setBackgroundColor(0);
        } catch (Exception e) {
        }
    }

    public TextView setLeftButtonText(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public void setContentHtml(String text) {
        TextView textView = this.contentView;
        if (textView != null) {
            textView.setText(Html.fromHtml(text));
        }
    }

    public TextView setRightButtonText(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }

    public void resetClicked() {
        this.clicked = false;
    }

    /**
     * Called when the page comes back: the buttons take taps again.
     */
    public void refresh() {
        resetClicked();
    }

    public void setContentText(CharSequence text) {
        TextView textView = this.contentView;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public Context getHostContext() {
        return this.context;
    }

    public void initContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogView dialogView = new DialogView(this.context);
        setContentView(dialogView, dialogView.getDefaultLayoutParams());
        this.dialogView = dialogView;
    }

    public View getContentView() {
        return this.contentView;
    }

    public void setTitleText(String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(Html.fromHtml(text));
        }
    }
}
