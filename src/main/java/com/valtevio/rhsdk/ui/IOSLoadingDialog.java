/*
 * A DialogFragment that shows a borderless modal loading box with one hint line. Callers chain
 * setOnTouchOutside and setHintMsg, then show it with showAllowingStateLoss, and onCreateView
 * applies those settings when the view is built. The layout and its text view are looked up by
 * resource name at runtime through ResourceHelper. The back key is consumed by onKey, so the box
 * closes only when dismissed from code or, if enabled, by a touch outside.
 */
package com.valtevio.rhsdk.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

import java.lang.reflect.Field;

public class IOSLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Read only in onCreateView; defaults to false, so a touch outside does not close the dialog
     * unless enabled before it is shown.
     */
    private boolean onTouchOutside = false;
    /**
     * Default hint, kept unless setHintMsg receives a non-empty string.
     */
    private String hintMsg = decrypt_string.decrypt(new int[]{3987, 91376, 88251, 89395, 98542});

    /**
     * Returns this for chaining; call it before the view is created, since the value is applied
     * only in onCreateView.
     */
    public IOSLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    /**
     * An empty string keeps the current hint; a null argument throws NullPointerException at
     * isEmpty.
     */
    public IOSLoadingDialog setHintMsg(String hintMsg) {
        if (!hintMsg.isEmpty()) {
            this.hintMsg = hintMsg;
        }
        return this;
    }

    /**
     * Adds the dialog through a transaction committed with commitAllowingStateLoss, so it can be
     * shown even after the host's state was saved, where a plain commit would throw
     * IllegalStateException.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Writes false into one private DialogFragment field by reflection; if the field is
            // missing or cannot be written, the stack trace is printed and showing continues.
            Field mDismissedField = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{61018, 55, 30, 51, 41, 55, 51, 41, 41, 63, 62}));
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            // A second reflective write sets another private field to true, with the same
            // print-and-continue handling.
            Field mDismissedField = DialogFragment.class.getDeclaredField(decrypt_string.decrypt(new int[]{3890, 95, 97, 90, 93, 69, 92, 112, 75, 127, 87}));
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // A transparent window background lets only the layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must run before the dialog's content is set, which onCreateView does.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(onTouchOutside);
        View view = inflater.inflate(
                ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{43997, 180, 178, 174, 130, 185, 180, 188, 177, 178, 186, 130, 177, 178, 188, 185, 180, 179, 186}), decrypt_string.decrypt(new int[]{37382, 106, 103, 127, 105, 115, 114})), container);
        // The hint is applied here, so calling setHintMsg after the view exists has no visible
        // effect.
        TextView contain = (TextView) view.findViewById(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{11427, 215, 213, 252, 202, 204, 208, 252, 207, 204, 194, 199, 202, 205, 196, 252, 199, 202, 194, 207, 204, 196, 252, 203, 202, 205, 215}), decrypt_string.decrypt(new int[]{19241, 64, 77})));
        contain.setText(hintMsg);
        dialog.setOnKeyListener(this);
        return view;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes both the down and up events of the back key, so it never cancels
        // the dialog; other keys fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return false;
    }
}
