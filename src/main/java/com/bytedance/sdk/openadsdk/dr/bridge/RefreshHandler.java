/*
 * Answers a refresh call synchronously. register creates a single instance that is reused for
 * every call, unlike the factory-based handlers. handle ignores the payload, calls onRefresh on
 * the weakly held controller if it still exists, and returns an empty JSON object.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RefreshHandler extends Handler2<JSONObject, JSONObject> {

    private WeakReference<AdWebController> adRef;

    @Override
    public JSONObject handle(JSONObject json, Cancelable cancelable) throws Exception {
        // The same empty object is returned whether or not the controller was reached, so the
        // caller cannot tell the two apart.
        final JSONObject res = new JSONObject();
        if (adRef != null && adRef.get() != null) {
            AdWebController webController = adRef.get();
            if (webController == null) {
                return res;
            }
            webController.onRefresh();
        }
        return res;
    }

    public static void register(ComponentClient client, AdWebController webController) {
        Handler2 handler = new RefreshHandler(webController);
        client.register(
                decrypt_string.decrypt(new int[] { 19159, 184, 167, 178, 185, 135, 187, 182, 174, 182, 181, 187, 178 }),
                handler);
    }

    public RefreshHandler(AdWebController adWebController) {
        this.adRef = new WeakReference<>(adWebController);
    }

}
