package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;

/**
 * The web view client of an express ad's template page: an {@link AdWebViewClient} whose requests
 * are never blocked by the URL rules (the base class checks for this type).
 */
public class NativeExpressWebViewClient extends AdWebViewClient {
    public NativeExpressWebViewClient(Context context, AdWebController controller, String initialUrl) {
        super(context, controller, initialUrl);
    }
}
