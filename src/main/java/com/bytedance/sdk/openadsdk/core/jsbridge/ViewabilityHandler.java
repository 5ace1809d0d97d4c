/*
 * Answers one bridge call with a JSON object holding the controller's isViewable flag under a
 * fixed key. The controller is held weakly, so once it has been collected the reply is an empty
 * object without that key.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Returns current ad viewability state.
 */
public class ViewabilityHandler extends Handler2<JSONObject, JSONObject> {

    /** Weak reference to ad web controller */
    private WeakReference<AdWebController> pageRef;

    /**
     * Register this handler with the client.
     */
    public static void register(ComponentClient client, AdWebController page) {
        ViewabilityHandler task = new ViewabilityHandler(page);
        client.register(com.common.decrypt_string.decrypt(new int[]{64315, 92, 94, 79, 104, 94, 85, 95, 105, 94, 76, 90, 73, 95, 104, 79, 90, 79, 78, 72}), task);
    }

    public ViewabilityHandler(AdWebController page) {
        this.pageRef = new WeakReference<>(page);
    }

    @Override
    public JSONObject invoke(JSONObject param, Cancelable cancelable) throws Exception {
        JSONObject result = new JSONObject();
        // The reference is read again below; the second null check covers the controller being
        // collected between the two reads, which also yields the empty object.
        if (pageRef == null || pageRef.get() == null) {
            return result;
        }
        AdWebController page = pageRef.get();
        if (page != null) {
            boolean viewable = page.isViewable();
            result.put(com.common.decrypt_string.decrypt(new int[]{33484, 165, 191, 158, 169, 187, 173, 190, 168}), viewable);
        }
        return result;
    }
}
