package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The landing page of an ad that a native template draws. While a dialog of the template is up,
 * the page is paused.
 */
public class TTNativePageActivity extends TTWebPageActivity {

    private boolean dialogShown;

    public void onDialogShow() {
        dialogShown = true;
        if (webView != null) {
            webView.pause();
        }
    }

    public void onDialogDismiss() {
        dialogShown = false;
        if (webView != null) {
            webView.resume();
        }
    }

    public boolean isDialogShown() {
        return dialogShown;
    }
}
