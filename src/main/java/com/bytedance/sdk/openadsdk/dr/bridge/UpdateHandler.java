/*
 * Answers an update call synchronously with one shared instance. register makes a single handler
 * and reuses it for every call. handle ignores the payload and calls onUpdate on the controller
 * only while the weak reference still holds it. It returns an empty JSON object in every case.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdateHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * Weak, because the registered instance can outlive the controller.
     */
    private WeakReference<AdWebController> adRef;

    @Override
    public JSONObject handle(JSONObject json, Cancelable cancelable) throws Exception {
        final JSONObject res = new JSONObject();
        if (adRef != null && adRef.get() != null) {
            AdWebController webController = adRef.get();
            if (webController == null) {
                return res;
            }
            // The controller's return value is not used. The response stays the empty object
            // created above.
            webController.onUpdate();
        }
        return res;
    }

    public static void register(ComponentClient componentClient, AdWebController webController) {
        Handler2 handler = new UpdateHandler(webController);
        componentClient.register(decrypt_string.decrypt(new int[] { 24879, 93, 74, 88, 78, 93, 75, 127, 67, 78, 86,
                110, 72, 78, 70, 65 }), handler);
    }

    public UpdateHandler(AdWebController adWebController) {
        this.adRef = new WeakReference<>(adWebController);
    }

}
