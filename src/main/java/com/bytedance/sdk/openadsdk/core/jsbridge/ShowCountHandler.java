/*
 * Reports the controller's getShowCount value to a synchronous bridge call as an integer under one
 * key. The controller is held weakly; once it is gone, the reply is an empty object without the
 * key.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ShowCountHandler extends SyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdWebController> sessionRef;

    public static void register(ComponentClient client, AdWebController adController) {
        ShowCountHandler handler = new ShowCountHandler(adController);
        client.register(decrypt_string.decrypt(new int[]{28071, 192, 194, 211, 247, 203, 198, 222, 243, 206, 202, 194, 228, 210, 213, 213, 194, 201, 211})
                , handler);
    }

    @Override
    public JSONObject invoke(JSONObject pa, Cancelable cb) throws Exception {
        JSONObject result = new JSONObject();
        // Without a live controller the key is omitted entirely, rather than written as 0.
        if (sessionRef != null && sessionRef.get() != null) {
            // Starts at 0 because the referent can be collected between the outer check and the
            // second get; the key is then still written, with 0.
            int showCount = 0;
            AdWebController session = sessionRef.get();
            if (session != null) {
                showCount = session.getShowCount();
            }
            result.put(decrypt_string.decrypt(new int[]{34918, 5, 19, 20, 20, 3, 8, 18, 50, 15, 11, 3}), showCount);
        }
        return result;
    }

    public ShowCountHandler(AdWebController session) {
        sessionRef = new WeakReference(session);
    }
}
