package com.vivo.mobilead.unified.base.component;

import com.vivo.ic.webview.CommonWebView;

/** Whether a download asked for by an ad page counts as the user's click. */
public final class AccountStore {

    private AccountStore() {
    }

    /**
     * Click type 1 lets the page download only after the user touched it; any other type lets the
     * page download on its own.
     */
    public static boolean isClickAllowed(int clickType, CommonWebView webView) {
        return clickType != 1 || (webView != null && webView.isClick());
    }
}
