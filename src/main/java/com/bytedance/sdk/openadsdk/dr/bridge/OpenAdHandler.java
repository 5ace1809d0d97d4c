/*
 * Takes the ad model of the weakly held controller and passes its delegate data, together with the
 * call's context, to AdDelegateLauncher.dismissAndClear. A factory registered under a fixed method
 * name creates a fresh handler for each call. In debug mode the payload is logged first. The
 * payload is not otherwise read, and a collected controller or a missing model ends the call
 * silently with no result.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OpenAdHandler extends Task<JSONObject, JSONObject> {
    /**
     * Weak, so that the bridge does not hold the controller past its lifetime.
     */
    private WeakReference<AdWebController> adRef;

    public static void register(ComponentClient client, AdWebController adWebController) {
        Factory factory = new Factory() {
            @Override
            public Task create() {
                return new OpenAdHandler(adWebController);
            }
        };
        client.register(decrypt_string.decrypt(new int[] { 8843, 234, 239, 194, 229, 237, 228, 207, 226, 234, 231, 228,
                236 }), factory);
    }

    public OpenAdHandler(AdWebController adWebController) {
        this.adRef = new WeakReference<>(adWebController);
    }

    @Override
    protected void handle(JSONObject json, Cancelable cancelable) throws Exception {
        // The payload only appears in this log. Nothing below depends on its content.
        if (SdkManager.get().isDebugMode()) {
            String msg = decrypt_string.decrypt(new int[] { 54377, 50, 35, 58, 43, 68, 59, 44, 56, 52, 73, 31, 12, 27,
                    26, 0, 6, 7, 83, 73, 90, 73, 13, 8, 29, 8, 84 })
                    + (json != null ? json.toString() : decrypt_string.decrypt(new int[] { 15145 }));
            LogUtils.debug(decrypt_string.decrypt(new int[] { 61304, 43, 16, 23, 15, 57, 28, 49, 22, 30, 23, 60, 17, 25, 20,
                    23, 31, 53, 29, 12, 16, 23, 28 }), msg);
        }
        AdWebController webController = adRef.get();
        if (webController == null) {
            // Silent return: no result is delivered and nothing is logged.
            return;
        }
        AdModel adModel = webController.getAdModel();
        if (adModel == null) {
            return;
        }
        // The context comes from the bridge's Cancelable, not from the controller, so the
        // controller only supplies the model.
        AdDelegateLauncher.dismissAndClear(cancelable.getContext(), adModel.getDelegateData());
    }

    @Override
    protected void onCancel() {

    }
}
