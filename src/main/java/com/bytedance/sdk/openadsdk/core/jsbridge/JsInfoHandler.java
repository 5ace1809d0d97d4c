/*
 * Answers a JavaScript info query by letting the AdWebController fill a fresh JSONObject through
 * writeInfo. register creates one handler that holds the controller weakly, and a collected
 * controller yields an empty object rather than an error.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsInfoHandler extends Handler2<JSONObject, JSONObject> {
    private WeakReference<AdWebController> targetRef;

    public static void register(ComponentClient client, AdWebController target) {
        JsInfoHandler handler = new JsInfoHandler(target);
        client.register(decrypt_string.decrypt(new int[] {32736, 137, 147, 176, 146, 133, 176, 140, 129, 153, 129, 130, 140, 133}), handler);
    }

    public JsInfoHandler(AdWebController target) {
        this.targetRef = new WeakReference<>(target);
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable cancelable) throws Exception {
        JSONObject ret = new JSONObject();
        WeakReference<AdWebController> weakReference = this.targetRef;
        // The reference is read again below, so the inner null check covers the controller being
        // collected between the two reads.
        if (!(weakReference == null || weakReference.get() == null)) {
            AdWebController webController = this.targetRef.get();
            if (webController != null) {
                webController.writeInfo(ret);
            }
        }
        return ret;
    }
}
