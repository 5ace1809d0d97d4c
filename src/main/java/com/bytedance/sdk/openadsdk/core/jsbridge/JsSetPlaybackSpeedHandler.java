/*
 * Sets the playback speed on the weakly held AdWebController from a JavaScript call. Only values
 * in a fixed range are applied, and the reply is always an empty JSONObject.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsSetPlaybackSpeedHandler extends Handler2<JSONObject, JSONObject> {

    private WeakReference<AdWebController> adRef;

    public JsSetPlaybackSpeedHandler(AdWebController adRef) {
        this.adRef = new WeakReference<AdWebController>(adRef);
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable callback) throws Exception {
        // A collected controller yields an empty reply instead of a failure.
        if (adRef == null || adRef.get() == null) {
            return new JSONObject();
        }
        // optDouble yields NaN for a missing or non-numeric value; NaN fails both comparisons
        // below, so such a call is ignored.
        float speed = (float) params.optDouble(decrypt_string.decrypt(new int[]{53680, 194, 209, 196, 217, 223}));
        // The range is (0, 3]: 1.5 and 3 pass, while 0 and 3.5 are dropped without notice.
        boolean isSpeedValid = speed > 0 && speed <= 3;
        if (isSpeedValid) {
            adRef.get().setPlaybackSpeed(speed);
        }
        return new JSONObject();
    }

    /**
     * Registers one instance that holds the controller weakly.
     */
    public static void register(ComponentClient client, AdWebController context) {
        JsSetPlaybackSpeedHandler handler = new JsSetPlaybackSpeedHandler(context);
        client.register(decrypt_string.decrypt(new int[]{39445, 118, 125, 116, 123, 114, 112, 69, 121, 116, 108, 70, 101, 112, 112, 113, 71, 116, 97, 124, 122}), handler);
    }
}
