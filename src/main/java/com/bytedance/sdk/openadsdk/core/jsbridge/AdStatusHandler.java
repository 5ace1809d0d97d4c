/*
 * Answers a synchronous bridge call with the objects returned by the controller's getBidInfo and
 * getAbConfig, each stored under its own key in one new JSON object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdStatusHandler extends SyncHandler<JSONObject, JSONObject> {
    private AdModel renderInfo;
    /**
     * Held strongly, so the controller stays reachable while the client keeps this handler.
     */
    private AdWebController session;

    public AdStatusHandler(AdModel info, AdWebController session) {
        renderInfo = info;
        this.session = session;
    }

    public static void register(ComponentClient client, AdModel renderInfo, AdWebController adController) {
        AdStatusHandler handler = new AdStatusHandler(renderInfo, adController);
        client.register(decrypt_string.decrypt(new int[]{5736, 9, 12, 62, 1, 13, 31, 33, 6, 14, 7}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject pa, Cancelable cb) throws Exception {
        // A null from either getter leaves that key out, because JSONObject.put with a null value
        // removes the key instead of storing it.
        JSONObject result = new JSONObject();
        JSONObject bidInfo = session.getBidInfo();
        result.put(decrypt_string.decrypt(new int[]{18455, 116, 120, 121, 99, 118, 126, 121, 114, 101}), bidInfo);
        JSONObject abConfig = session.getAbConfig();
        result.put(decrypt_string.decrypt(new int[]{26751, 28, 13, 26, 30, 11, 22, 9, 26}), abConfig);
        return result;
    }
}
