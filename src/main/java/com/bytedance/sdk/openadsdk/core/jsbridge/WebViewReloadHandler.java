/*
 * Handles one bridge call by logging it and building a reply with buildResult. When the SDK
 * reports itself enabled for the app context and a web view was given, the reply carries code 0
 * and a message, and the web view reloads its page. Otherwise the reply carries code -1 and a
 * different message, and nothing is reloaded.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;

import org.json.JSONObject;

/**
 * Reloads the page inside the web view and reports the outcome.
 */
public class WebViewReloadHandler extends Handler2<JSONObject, JSONObject> {

    /** SSWebView instance */
    private SSWebView webView;
    /** H5 url */
    private String url;

    /**
     * Register this handler with the client.
     */
    public static void register(ComponentClient client, SSWebView webView, String h5Url) {
        WebViewReloadHandler task = new WebViewReloadHandler(webView, h5Url);
        client.register(com.common.decrypt_string.decrypt(new int[]{30701, 142, 129, 130, 158, 136, 178, 154, 130, 143, 143, 129, 136, 178, 130, 143, 158, 136, 159, 155, 136, 159}), task);
    }

    public WebViewReloadHandler(SSWebView webView, String h5Url) {
        this.webView = webView;
        this.url = h5Url;
    }

    @Override
    public JSONObject invoke(JSONObject param, Cancelable cancelable) throws Exception {
        LogUtils.debug(com.common.decrypt_string.decrypt(new int[]{27267, 209, 230, 238, 236, 245, 230, 212, 236, 225, 225, 239, 230, 206, 230, 247, 235, 236, 231}), com.common.decrypt_string.decrypt(new int[]{48876, 190, 137, 129, 131, 154, 137, 187, 131, 142, 142, 128, 137, 161, 137, 152, 132, 131, 136, 204, 133, 130, 154, 131, 135, 137}));
        return buildResult();
    }

    public JSONObject buildResult() {
        String message;
        JSONObject result = new JSONObject();
        try {
            // Checked on every call, so the reply follows the SDK state at the moment the page
            // asks.
            boolean valid = SdkManager.getInstance().isEnabled(AdSdkContext.getContext());
            if (valid && webView != null) {
                // The reply fields are written before reloadPage, so if the reload throws, the
                // throwable is swallowed below and the page still gets code 0 and the message.
                result.put(com.common.decrypt_string.decrypt(new int[]{65515, 136, 132, 143, 142}), 0);
                message = com.common.decrypt_string.decrypt(new int[]{47299, 176, 182, 160, 160, 166, 176, 176});
                result.put(com.common.decrypt_string.decrypt(new int[]{63526, 69, 73, 66, 67, 107, 85, 65}), message);
                webView.reloadPage();
            } else {
                // Code -1 covers both a disabled SDK and a null web view; the reply does not tell
                // the two apart.
                result.put(com.common.decrypt_string.decrypt(new int[]{65515, 136, 132, 143, 142}), -1);
                message = com.common.decrypt_string.decrypt(new int[]{59249, 4, 31, 16, 7, 16, 24, 29, 16, 19, 29, 20});
                result.put(com.common.decrypt_string.decrypt(new int[]{63526, 69, 73, 66, 67, 107, 85, 65}), message);
            }
        } catch (Throwable e) {
            // Return whatever has been filled in so far.
        }
        return result;
    }
}
