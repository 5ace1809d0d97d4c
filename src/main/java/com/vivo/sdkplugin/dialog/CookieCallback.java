package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;

/**
 * The dialog content of the privacy page: one button, and a text whose links can be tapped.
 */
public class CookieCallback extends DialogView {
    public enum Type {
        PRIVACY
    }

    public CookieCallback(Context context, Type type) {
        super(context, Style.SINGLE_BUTTON);
        getContentView().setMovementMethod(LinkMovementMethod.getInstance());
    }
}
