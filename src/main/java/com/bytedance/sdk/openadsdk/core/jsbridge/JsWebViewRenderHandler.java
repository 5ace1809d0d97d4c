/*
 * Starts rendering of an SSWebView when a JavaScript call asks for it and reports the outcome.
 * register installs one handler under a fixed name, and handle logs the call and delegates to
 * execute. execute checks SdkManager's render switch for the app context and the presence of the
 * web view. On success the reply carries code 0 with one message, and otherwise code -1 with
 * another.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class JsWebViewRenderHandler extends Handler2<JSONObject, JSONObject> {
    private String action;
    private SSWebView webView;

    public static void register(ComponentClient client, SSWebView webView, String action) {
        JsWebViewRenderHandler handler = new JsWebViewRenderHandler(webView, action);
        client.register(decrypt_string.decrypt(new int[] {13831, 100, 107, 104, 116, 98, 88, 115, 112, 110, 116, 115, 88, 104, 101, 116, 98, 117, 113, 98, 117}), handler);
    }

    public JsWebViewRenderHandler(SSWebView webView, String action) {
        this.webView = webView;
        this.action = action;
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable cancelable) throws Exception {
        LogUtils.log(decrypt_string.decrypt(new int[] {42828, 30, 41, 33, 35, 58, 41, 24, 59, 37, 63, 56, 1, 41, 56, 36, 35, 40}), decrypt_string.decrypt(new int[] {47152, 98, 85, 93, 95, 70, 85, 100, 71, 89, 67, 68, 125, 85, 68, 88, 95, 84, 16, 89, 94, 70, 95, 91, 85}));
        return execute();
    }

    public JSONObject execute() {
        String errorMsg;
        JSONObject json = new JSONObject();
        try {
            boolean isValid = SdkManager.getInstance().isRenderEnabled(AdSdkContext.getContext());
            String key = decrypt_string.decrypt(new int[] {37488, 19, 31, 20, 21, 61, 3, 23});
            // The reply fields are written before startRender, so if startRender throws, the catch
            // below swallows the error and the caller still receives code 0.
            if (isValid && this.webView != null) {
                json.put(decrypt_string.decrypt(new int[] {43995, 184, 180, 191, 190}), 0);
                errorMsg = decrypt_string.decrypt(new int[] {16382, 141, 139, 157, 157, 155, 141, 141});
                json.put(key, errorMsg);
                this.webView.startRender();
            } else {
                json.put(decrypt_string.decrypt(new int[] {43995, 184, 180, 191, 190}), -1);
                errorMsg = decrypt_string.decrypt(new int[] {5260, 249, 226, 237, 250, 237, 229, 224, 237, 238, 224, 233});
                json.put(key, errorMsg);
            }
        } catch (Throwable th) {
        }
        return json;
    }
}
