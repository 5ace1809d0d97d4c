/*
 * Reports whether the SDK is available for a web view and, if it is, configures that view. handle
 * logs the call and returns buildStatus. buildStatus checks SdkManager's availability, puts a
 * numeric code and a message into a JSONObject, and on success calls configure on the SSWebView
 * with the value 2 and the manager's page URL. buildStatus is public, so it can also be called
 * outside the bridge.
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

public class JsWebViewStatusHandler extends Handler2<JSONObject, JSONObject> {
    private SSWebView webView;
    private String callbackName;

    public JsWebViewStatusHandler(SSWebView webView, String callbackName) {
        this.webView = webView;
        this.callbackName = callbackName;
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable callback) throws Exception {
        LogUtils.d(decrypt_string.decrypt(new int[]{28658, 179, 150, 150, 166, 133, 155, 129, 134, 191, 151, 134, 154, 157, 150}), decrypt_string.decrypt(new int[]{47236, 197, 224, 224, 208, 243, 237, 247, 240, 201, 225, 240, 236, 235, 224, 164, 237, 234, 242, 235, 239, 225}));
        return buildStatus();
    }

    public JSONObject buildStatus() {
        JSONObject jsonObject = new JSONObject();
        // Any Throwable, including one from checkAvailable, is swallowed, so the reply may then be
        // empty or only partly filled.
        try {
            boolean sdkAvailable = SdkManager.get().checkAvailable(AdSdkContext.getContext());
            // A failed availability check and a null view both take the -1 branch.
            if (sdkAvailable && webView != null) {
                // 0 marks success and -1 below marks failure; the second key holds a matching
                // text.
                jsonObject.put(decrypt_string.decrypt(new int[]{31549, 94, 82, 89, 88}), 0);
                jsonObject.put(decrypt_string.decrypt(new int[]{51183, 140, 128, 139, 138, 162, 156, 136}), decrypt_string.decrypt(new int[]{46316, 159, 153, 143, 143, 137, 159, 159}));

                // Runs after both fields are set, so if configure throws, the catch still returns
                // the object that reports success.
                webView.configure(2, SdkManager.get().getPageUrl());
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{31549, 94, 82, 89, 88}), -1);
                jsonObject.put(decrypt_string.decrypt(new int[]{51183, 140, 128, 139, 138, 162, 156, 136}), decrypt_string.decrypt(new int[]{20306, 39, 60, 51, 36, 51, 59, 62, 51, 48, 62, 55}));
            }

        } catch (Throwable e) {
        }
        return jsonObject;
    }


    /**
     * Registers a single instance tied to the given view.
     */
    public static void register(ComponentClient client, SSWebView webView, String callbackName) {
        JsWebViewStatusHandler handler = new JsWebViewStatusHandler(webView, callbackName);
        client.register(decrypt_string.decrypt(new int[]{45580, 127, 120, 109, 126, 120, 83, 120, 123, 101, 127, 120, 83, 99, 110, 127, 105, 126, 122, 105, 126}), handler);
    }
}
