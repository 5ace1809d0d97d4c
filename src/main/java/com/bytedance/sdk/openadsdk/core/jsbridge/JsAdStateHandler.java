/*
 * Bridges a JavaScript call into one of two state actions on an AdWebController. register installs
 * a factory, so the bridge builds a fresh JsAdStateHandler for each call, and each handler holds
 * the controller only weakly. execute reads an integer type from the call's JSON and invokes
 * handleTypeOne for 1 or handleTypeTwo for 2. It then logs which branch ran and answers through
 * deliverEmpty. Any other type gets the same empty answer without touching the controller, and
 * onCancel has nothing to undo.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsAdStateHandler extends Task<JSONObject, JSONObject> {
    /**
     * The reference is weak so a retained task does not keep the controller reachable, which means
     * every use must handle get() returning null.
     */
    private WeakReference<AdWebController> targetRef;

    public static void register(ComponentClient client, AdWebController target) {
        // The factory runs once per task rather than once in total, so each invocation gets its
        // own handler while all of them share the target captured here.
        client.registerFactory(decrypt_string.decrypt(new int[] {52187, 168, 179, 180, 172, 154, 171, 171, 159, 190, 175, 186, 178, 183, 148, 169, 139, 169, 178, 173, 186, 184, 162, 159, 178, 186, 183, 180, 188}), new Task.Factory() {
            @Override
            public Task create() {
                return new JsAdStateHandler(target);
            }
        });
    }

    public JsAdStateHandler(AdWebController target) {
        this.targetRef = new WeakReference<>(target);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected void execute(JSONObject params, Cancelable cancelable) throws Exception {
        String action;
        boolean debug = SdkManager.getInstance().isDebug();
        String tag = decrypt_string.decrypt(new int[] {61309, 46, 21, 18, 10, 60, 13, 13, 57, 24, 9, 28, 20, 17, 50, 15, 45, 15, 20, 11, 28, 30, 4, 57, 20, 28, 17, 18, 26, 48, 24, 9, 21, 18, 25});
        if (debug) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[] {19169, 186, 171, 178, 163, 204, 179, 164, 176, 188, 193, 151, 132, 147, 146, 136, 142, 143, 219, 193, 210, 193, 133, 128, 149, 128, 220}) + (params != null ? params.toString() : decrypt_string.decrypt(new int[] {2082})));
        }
        // A null reference field ends the call here, before any deliverEmpty, unlike the
        // collected-controller and null-params cases below.
        WeakReference<AdWebController> weakReference = this.targetRef;
        if (weakReference == null) {
            return;
        }
        AdWebController webController = weakReference.get();
        // If the controller has been collected, an empty result is delivered so the caller still
        // gets a reply. Null params and unknown types get the same empty reply.
        if (webController == null) {
            deliverEmpty();
            return;
        }
        if (params == null) {
            deliverEmpty();
            return;
        }
        // optInt yields 0 when the key is missing or not numeric, so such calls take the
        // unknown-type path.
        int type = params.optInt(decrypt_string.decrypt(new int[] {30814, 45, 54, 49, 41, 1, 58, 55, 63, 50, 49, 57, 1, 45, 42, 39, 50, 59}));
        // Example: a type field of 2 skips this branch, passes the != 2 check and reaches
        // handleTypeTwo, while 3 is answered empty with no controller call.
        if (type == 1) {
            webController.handleTypeOne();
            action = decrypt_string.decrypt(new int[] {58266, 201, 242, 245, 237, 219, 234, 234, 222, 255, 238, 251, 243, 246, 213, 232, 202, 232, 243, 236, 251, 249, 227, 222, 243, 251, 246, 245, 253, 215, 255, 238, 242, 245, 254, 186, 233, 242, 245, 237, 219, 234, 234, 222, 255, 238, 251, 243, 246, 222, 243, 251, 246, 245, 253, 186});
        } else {
            if (type != 2) {
                deliverEmpty();
                return;
            }
            webController.handleTypeTwo();
            action = decrypt_string.decrypt(new int[] {53518, 93, 102, 97, 121, 79, 126, 126, 74, 107, 122, 111, 103, 98, 65, 124, 94, 124, 103, 120, 111, 109, 119, 74, 103, 111, 98, 97, 105, 67, 107, 122, 102, 97, 106, 46, 125, 102, 97, 121, 79, 126, 126, 94, 124, 103, 120, 111, 109, 119, 74, 103, 111, 98, 97, 105, 46});
        }
        // This log runs whether or not debug mode is on, but only after a controller action;
        // deliverEmpty follows so both action branches still answer the caller.
        LogUtils.log(tag, action);
        deliverEmpty();
    }
}
