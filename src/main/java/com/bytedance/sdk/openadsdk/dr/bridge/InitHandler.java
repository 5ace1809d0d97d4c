/*
 * Forwards an init call from the web side to the ad controller. register adds a factory, so each
 * call creates a fresh handler that holds the controller weakly. handle logs the payload only in
 * debug mode and then writes a fixed log line whatever the mode. After that it either calls onInit
 * on the controller or, when the controller has been collected, ends the call with an empty
 * result.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class InitHandler extends Task<JSONObject, JSONObject> {
    /**
     * Held weakly so that a pending bridge call does not keep the controller alive.
     */
    private WeakReference<AdWebController> adRef;

    public static void register(ComponentClient c, AdWebController adWebController) {
        Factory factory = new Factory() {
            @Override
            public Task create() {
                return new InitHandler(adWebController);
            }
        };

        c.register(decrypt_string.decrypt(new int[] { 1054, 119, 112, 106, 123, 108, 109, 106, 119, 106, 119, 127, 114,
                65, 105, 123, 124, 104, 119, 123, 105, 65, 125, 114, 113, 109, 123 }), factory);
    }

    public InitHandler(AdWebController adWebController) {
        this.adRef = new WeakReference<>(adWebController);
    }

    @Override
    protected void handle(JSONObject json, Cancelable cancelable) throws Exception {
        // The debug flag is read once per call and only gates the payload log below.
        boolean isOpenDebug = SdkManager.get().isDebugMode();
        String tag = decrypt_string.decrypt(new int[] { 20422, 130, 169, 143, 168, 178, 163, 180, 181, 178, 175, 178,
                175, 167, 170, 145, 163, 164, 144, 175, 163, 177, 133, 170, 169, 181, 163, 139, 163, 178, 174, 169,
                162 });
        if (isOpenDebug) {
            // A null payload is logged with a fixed substitute text instead of calling toString on
            // null.
            String msg = decrypt_string.decrypt(new int[] { 18258, 9, 24, 1, 16, 127, 0, 23, 3, 15, 114, 36, 55, 32, 33,
                    59, 61, 60, 104, 114, 97, 114, 54, 51, 38, 51, 111 })
                    + (json != null ? json.toString() : decrypt_string.decrypt(new int[] { 41464 }));
            LogUtils.debug(tag, msg);
        }

        LogUtils.log(tag, decrypt_string.decrypt(new int[] { 28371, 151, 188, 154, 189, 167, 182, 161, 160, 167, 186,
                167, 186, 178, 191, 132, 182, 177, 133, 186, 182, 164, 144, 191, 188, 160, 182, 158, 182, 167, 187, 188,
                183, 243, 186, 189, 165, 188, 184, 182, 243 }));

        AdWebController webController = adRef.get();
        if (webController == null) {
            // controller already released: finish the call without a result
            LogUtils.log(tag, decrypt_string
                    .decrypt(new int[] { 63379, 250, 253, 229, 252, 248, 246, 179, 246, 225, 225, 252, 225 }));
            deliverEmpty();
            // Returning here keeps onInit from being called on a reference that has been cleared.
            return;
        }
        // On this path the handler delivers no result itself, unlike the branch for a collected
        // controller.
        webController.onInit();
    }

    @Override
    protected void onCancel() {

    }
}
