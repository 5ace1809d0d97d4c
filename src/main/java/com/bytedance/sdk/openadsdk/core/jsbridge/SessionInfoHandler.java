/*
 * Returns the controller's session info to a synchronous bridge call and logs it. The controller
 * is held weakly, and when the reference is gone getInfo returns an empty object instead of
 * failing.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SessionInfoHandler extends SyncHandler<JSONObject, JSONObject> {
    /**
     * Weak so a registered handler does not keep the controller alive.
     */
    private WeakReference<AdWebController> sessionRef;

    public static void register(ComponentClient client, AdWebController adController) {
        SessionInfoHandler handler = new SessionInfoHandler(adController);
        client.register(decrypt_string.decrypt(new int[]{41694, 185, 187, 170, 159, 174, 174, 147, 191, 176, 191, 185, 187}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject pa, Cancelable cb) throws Exception {
        return getInfo();
    }

    public SessionInfoHandler(AdWebController session) {
        sessionRef = new WeakReference(session);
    }

    /**
     * The empty object created first is the answer whenever the controller cannot be reached;
     * otherwise the controller's own object is returned in its place.
     */
    public JSONObject getInfo() {
        JSONObject sessionInfo = new JSONObject();
        try {
            if (sessionRef == null) {
                return sessionInfo;
            }
            AdWebController session = sessionRef.get();
            if (session == null) {
                return sessionInfo;
            }
            // If getSessionInfo throws, the empty object created above is returned; if it returns
            // null, the log call below throws and null is returned.
            sessionInfo = session.getSessionInfo();
            LogUtils.log(decrypt_string.decrypt(new int[]{20551, 0, 34, 51, 6, 55, 55, 10, 38, 41, 38, 32, 34, 10, 40, 35, 34, 43, 10, 34, 51, 47, 40, 35})
                    , decrypt_string.decrypt(new int[]{44516, 163, 129, 144, 165, 148, 148, 169, 133, 138, 133, 131, 129, 169, 139, 128, 129, 136, 169, 129, 144, 140, 139, 128, 196, 133, 138, 133, 136, 157, 151, 141, 151, 174, 151, 139, 138, 196, 150, 129, 151, 145, 136, 144, 174, 151, 139, 138, 171, 134, 142, 129, 135, 144, 196}) + sessionInfo.toString());
        } catch (Throwable e) {
            // failures fall back to whatever info was gathered so far
        }
        return sessionInfo;
    }
}
