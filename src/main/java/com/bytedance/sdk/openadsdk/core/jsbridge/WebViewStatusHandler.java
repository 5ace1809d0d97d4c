/*
 * Answers a bridge status query for a web view. getStatus checks whether the SDK is enabled for
 * the app context and whether a web view was given; if both hold it replies with code 0 and a
 * success text and applies the SDK's web view setting to the view, otherwise it replies with code
 * -1 and a different text.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class WebViewStatusHandler extends SyncHandler<JSONObject, JSONObject> {
    private SSWebView webView;
    private String pageKey;

    public static void register(ComponentClient client, SSWebView webView, String key) {
        WebViewStatusHandler handler = new WebViewStatusHandler(webView, key);
        client.register(decrypt_string.decrypt(new int[]{57508, 215, 208, 197, 214, 208, 251, 211, 203, 198, 198, 200, 193, 251, 203, 198, 215, 193, 214, 210, 193, 214}), handler);
    }

    public WebViewStatusHandler(SSWebView webView, String key) {
        this.webView = webView;
        this.pageKey = key;
    }

    @Override
    public JSONObject invoke(JSONObject pa, Cancelable cb) throws Exception {
        LogUtils.log(decrypt_string.decrypt(new int[]{16847, 142, 171, 171, 152, 160, 173, 173, 163, 170, 130, 170, 187, 167, 160, 171}),
                decrypt_string.decrypt(new int[]{47058, 147, 182, 182, 133, 189, 176, 176, 190, 183, 159, 183, 166, 186, 189, 182, 242, 187, 188, 164, 189, 185, 183}));
        return getStatus();
    }

    public JSONObject getStatus() {
        JSONObject status = new JSONObject();
        try {
            // isEnabled is asked before the web view check, so it runs even when webView is null.
            boolean isEnabled = SdkManager.getInstance().isEnabled(AdSdkContext.getContext());
            String typeK = decrypt_string.decrypt(new int[]{32697, 218, 214, 221, 220, 244, 202, 222});
            String codeK = decrypt_string.decrypt(new int[]{18595, 192, 204, 199, 198});
            // Both conditions are required; a null webView alone yields -1 even when the SDK is
            // enabled.
            if (isEnabled && webView != null) {
                status.put(codeK, 0);
                status.put(typeK, decrypt_string.decrypt(new int[]{62896, 195, 197, 211, 211, 213, 195, 195}));
                // Applied as a side effect of the query, after the success keys are written, so a
                // throw from applySetting still leaves code 0 in the reply.
                webView.applySetting(1, SdkManager.getInstance().getWebViewSetting());
            } else {
                status.put(codeK, -1);
                status.put(typeK, decrypt_string.decrypt(new int[]{52426, 191, 164, 171, 188, 171, 163, 166, 171, 168, 166, 175}));
            }
        } catch (Throwable e) {
            // failures return the status built so far
        }
        return status;
    }

}
