package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;

/** Puts an ad's app name and title into the card's text views. */
public final class IconLoader {

    private IconLoader() {
    }

    /** The name on one line, cut with an ellipsis where the row (beside the button) has no room. */
    public static void load(Context context, AdInfo adInfo, TextView nameView, String name, View button, ViewGroup row) {
        if (nameView == null) {
            return;
        }
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText(name);
    }

    /** The title text; an empty text leaves the view as it was. */
    public static void bindTitle(Context context, AdInfo adInfo, TextView titleView, String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
