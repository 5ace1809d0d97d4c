/*
 * Routes three named JavaScript calls to an AdWebController, with one handler instance per name
 * sharing the same controller. handle maps the stored name to code 0, 1 or 2. Codes 0 and 1
 * trigger handleFirstAction or handleSecondAction and reply with an empty object. Code 2 reads a
 * requested progress, bounds it by the ad model's duration and applies it to the controller when
 * allowed. That reply holds a result code and the final progress, while a collected controller
 * yields an empty object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class JsPlayProgressHandler extends Handler2<JSONObject, JSONObject> {
    private final String action;
    private final WeakReference<AdWebController> targetRef;

    public static void register(ComponentClient client, AdWebController target) {
        String name = decrypt_string.decrypt(new int[] {17300, 253, 250, 224, 241, 230, 245, 247, 224, 253, 226, 241, 199, 224, 245, 230, 224});
        client.register(name, new JsPlayProgressHandler(target, name));
        String name2 = decrypt_string.decrypt(new int[] {56027, 178, 181, 175, 190, 169, 186, 184, 175, 178, 173, 190, 157, 178, 181, 178, 168, 179});
        client.register(name2, new JsPlayProgressHandler(target, name2));
        String name3 = decrypt_string.decrypt(new int[] {2142, 55, 48, 42, 59, 44, 63, 61, 42, 55, 40, 59, 27, 48, 58});
        client.register(name3, new JsPlayProgressHandler(target, name3));
    }

    public JsPlayProgressHandler(AdWebController target, String action) {
        this.targetRef = new WeakReference<>(target);
        this.action = action;
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable cancelable) throws Exception {
        String jsonKey = decrypt_string.decrypt(new int[] {62866, 224, 247, 246, 231, 241, 247, 205, 246, 231, 224, 243, 230, 251, 253, 252});
        // Defaults: a status of 1 means the progress is applied, and retCode stays -1 in the reply
        // unless setProgress runs.
        int status = 1;
        int retCode = -1;
        int progress = 0;
        JSONObject ret = new JSONObject();
        if (this.targetRef.get() != null) {
            AdWebController webController = this.targetRef.get();
            AdModel adModel = webController.getAdModel();
            String action = this.action;
            int hashCode = action.hashCode();
            int code = -1;
            // hashCode narrows the choice and equals confirms it, so another string with the same
            // hash leaves code at -1 and nothing runs.
            if (hashCode == -1055587680) {
                if (action.equals(decrypt_string.decrypt(new int[] {46302, 183, 176, 170, 187, 172, 191, 189, 170, 183, 168, 187, 141, 170, 191, 172, 170}))) {
                    code = 0;
                }
            } else if (hashCode == 803356313) {
                if (action.equals(decrypt_string.decrypt(new int[] {4765, 244, 243, 233, 248, 239, 252, 254, 233, 244, 235, 248, 216, 243, 249}))) {
                    code = 1;
                }
            } else if (hashCode == 1254561301) {
                if (action.equals(decrypt_string.decrypt(new int[] {52609, 232, 239, 245, 228, 243, 224, 226, 245, 232, 247, 228, 199, 232, 239, 232, 242, 233}))) {
                    code = 2;
                }
            }
            if (code == 0) {
                webController.handleFirstAction();
            } else if (code == 1) {
                webController.handleSecondAction();
            } else if (code == 2) {
                try {
                    // A missing flag counts as 1. Any other value turns status to 0, so the
                    // progress is still computed and returned but not applied, and retCode stays
                    // -1.
                    if (params.optInt(decrypt_string.decrypt(new int[] {40752, 86, 89, 94, 89, 67, 88}), 1) != 1) {
                        status = 0;
                    }
                    progress = params.optInt(jsonKey, -1);
                    // With no ad model the duration is 0, so any non-negative request is bounded
                    // to 0.
                    int duration = adModel != null ? adModel.getDuration() : 0;
                    // Clamp the requested progress to the ad's duration
                    if (progress < 0 || duration < 0) {
                        if (progress < 0) {
                            if (duration < 0) {
                                duration = 0;
                            }
                            progress = duration;
                        }
                    } else {
                        progress = Math.min(progress, duration);
                    }
                    // This check runs after the bounding and overrides it, forcing 0 whenever
                    // AdSettings2.isPass accepts the model.
                    if (AdSettings2.isPass(adModel)) {
                        progress = 0;
                    }
                    if (status != 0) {
                        webController.setProgress(progress);
                        retCode = 0;
                    }
                    ret.put(decrypt_string.decrypt(new int[] {4662, 85, 89, 82, 83}), retCode);
                    ret.put(jsonKey, progress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
