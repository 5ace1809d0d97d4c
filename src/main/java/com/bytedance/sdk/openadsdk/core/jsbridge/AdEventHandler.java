/*
 * Forwards event payloads from the page to the SDK event manager together with the ad model given
 * at registration. invoke always returns an empty JSON object, and the event is reported only
 * while the weakly held controller is still alive; otherwise the call is dropped without any
 * error.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdEventHandler extends SyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdWebController> sessionRef;
    /**
     * Held strongly and passed unchanged with every event.
     */
    private AdModel renderInfo;

    public static void register(ComponentClient client, AdWebController adController, AdModel renderInfoB) {
        AdEventHandler handler = new AdEventHandler(adController, renderInfoB);
        client.register(decrypt_string.decrypt(new int[]{27354, 175, 170, 182, 181, 187, 190, 138, 182, 187, 163, 187, 184, 182, 191, 137, 179, 189, 180, 187, 182}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject pa, Cancelable cb) throws Exception {
        JSONObject result = new JSONObject();
        // The controller itself is never used here; whether it is still alive only decides if the
        // event is sent.
        if (sessionRef == null || sessionRef.get() == null) {

        } else {
            AdSdkContext.getEventManager().onAdEvent(renderInfo, pa);
        }
        return result;
    }

    public AdEventHandler(AdWebController session, AdModel renderInfoB) {
        sessionRef = new WeakReference(session);
        renderInfo = renderInfoB;
    }
}
