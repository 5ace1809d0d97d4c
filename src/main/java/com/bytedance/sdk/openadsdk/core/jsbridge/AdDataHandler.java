/*
 * Returns a web controller's ad data to a synchronous bridge call. register creates one handler
 * for the client, and each invoke returns getAdData, which passes on the controller's own object
 * or, when no controller was given, builds an object holding -1 and a fixed message under two
 * keys.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDataHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * Held strongly, unlike the weak references in the sibling handlers, so the controller stays
     * reachable for as long as the client keeps this handler.
     */
    private AdWebController session;

    public static void register(ComponentClient client, AdWebController session) {
        AdDataHandler handler = new AdDataHandler(session);
        client.register(decrypt_string.decrypt(new int[]{64527, 92, 103, 96, 120, 90, 104, 106, 97, 75, 96, 120, 97, 99, 96, 110, 107, 75, 102, 110, 99, 96, 104}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject jSONObject, Cancelable cb) throws Exception {
        return getAdData();
    }

    public AdDataHandler(AdWebController session) {
        this.session = session;
    }

    public JSONObject getAdData() {
        JSONObject adInfo = new JSONObject();
        // The fallback object is built fresh on every call, so callers never share it.
        if (session == null) {
            try {
                adInfo.put(decrypt_string.decrypt(new int[]{47925, 86, 90, 81, 80}), -1);
                adInfo.put(decrypt_string.decrypt(new int[]{2472, 203, 199, 204, 205, 229, 219, 207}), decrypt_string.decrypt(new int[]{57426, 24, 33, 29, 48, 56, 55, 49, 38, 114, 59, 33, 114, 60, 39, 62, 62}));
            } catch (JSONException e) {
                // Wrapping as an unchecked exception keeps getAdData free of a throws clause;
                // invoke lets it propagate to the bridge.
                throw new RuntimeException(e);
            }
        } else {
            adInfo = session.getAdData();
        }
        return adInfo;
    }
}
