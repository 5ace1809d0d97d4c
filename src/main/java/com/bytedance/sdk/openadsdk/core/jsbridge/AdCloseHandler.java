/*
 * Lets a bridge call close the ad on a web controller. register installs a factory so the client
 * builds a new AdCloseHandler for each call, and execute either asks the controller to close the
 * ad or, once the controller has been collected, answers with an empty result. The controller is
 * held weakly, so a registered handler does not keep it alive.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdCloseHandler extends Task<JSONObject, JSONObject> {
    private WeakReference<AdWebController> sessionRef;

    /**
     * Every task the factory creates captures the same controller; only the task object is new per
     * call.
     */
    public static void register(ComponentClient client, AdWebController adController) {
        Task.Factory factory = new Task.Factory() {
            @Override
            public Task create() {
                return new AdCloseHandler(adController);
            }
        };

        client.registerTask(decrypt_string.decrypt(new int[]{4353, 104, 108, 108, 100, 115, 114, 104, 119, 100, 87, 104, 101, 100, 110, 81, 96, 102, 100, 67, 96, 98, 106})
                , factory);
    }

    public AdCloseHandler(AdWebController session) {
        sessionRef = new WeakReference(session);
    }

    @Override
    protected void execute(JSONObject pa, Cancelable cb) throws Exception {

        // The check is repeated after taking a strong reference because the controller can be
        // collected between the two get calls. When closeAd runs, this method delivers nothing
        // itself.
        if (sessionRef == null || sessionRef.get() == null) {
            deliverEmpty();
        } else {
            AdWebController session = sessionRef.get();
            if (session == null) {
                deliverEmpty();
            } else {
                session.closeAd();
            }
        }
    }

    @Override
    protected void onCancel() {
    }
}
