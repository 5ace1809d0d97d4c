/*
 * Opens the ad's target when the web page asks for it. A factory registered with the
 * ComponentClient creates one handler per call, and each handler holds the controller weakly.
 * handle ignores the payload and hands the context and the whole ad model to
 * AdDelegateLauncher.reportAndOpen. It does nothing if the controller or its model is gone.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OpenPageHandler extends Task<JSONObject, JSONObject> {
    private WeakReference<AdWebController> adRef;

    public OpenPageHandler(AdWebController adWebController) {
        this.adRef = new WeakReference<>(adWebController);
    }

    public static void register(ComponentClient client, AdWebController adWebController) {
        Factory factory = new Factory() {
            @Override
            public Task create() {
                return new OpenPageHandler(adWebController);
            }
        };

        client.register(decrypt_string.decrypt(new int[] { 52869, 234, 245, 224, 235, 213, 247, 236, 243, 228, 230,
                252 }), factory);
    }

    @Override
    protected void handle(JSONObject json, Cancelable cancelable) throws Exception {
        // Each of the three guards returns without a result, so a stale controller or a missing
        // model never reaches the launcher.
        if (adRef == null) {
            return;
        }
        AdWebController webController = adRef.get();
        if (webController == null) {
            return;
        }
        AdModel adModel = webController.getAdModel();
        if (adModel == null) {
            return;
        }
        // The full model is passed, whereas OpenAdHandler passes only the model's delegate data.
        AdDelegateLauncher.reportAndOpen(cancelable.getContext(), adModel);
    }

    @Override
    protected void onCancel() {

    }
}
