/*
 * Turns a touch call from the web page into an onTouch call on the weakly held controller. A
 * single instance is registered and reused for every call. handle reads four coordinates from a
 * nested JSON object and an integer from the top level of the payload. It always returns an empty
 * JSON object, even when the payload, the nested object or the controller is missing.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TouchHandler extends Handler2<JSONObject, JSONObject> {

    private WeakReference<AdWebController> adRef;

    @Override
    public JSONObject handle(JSONObject json, Cancelable cancelable) throws Exception {
        final JSONObject res = new JSONObject();
        if (adRef != null && adRef.get() != null && json != null) {
            AdWebController webController = adRef.get();
            if (webController == null) {
                return res;
            }
            JSONObject touchObj = json
                    .optJSONObject(decrypt_string.decrypt(new int[] { 63258, 108, 115, 126, 127, 117, 83, 116, 124, 117 }));
            // Without the nested object no touch is reported. The caller still receives the empty
            // result.
            if (touchObj == null) {
                return res;
            }
            // org.json's optDouble returns NaN for a missing or non-numeric key, so an absent
            // coordinate reaches onTouch as Float.NaN.
            float x1 = (float) touchObj.optDouble(decrypt_string.decrypt(new int[] { 57918, 74, 81, 102 }));
            float y1 = (float) touchObj.optDouble(decrypt_string.decrypt(new int[] { 4583, 147, 136, 190 }));
            float x2 = (float) touchObj.optDouble(decrypt_string.decrypt(new int[] { 12131, 19, 10, 21, 12, 23, 59 }));
            float y2 = (float) touchObj.optDouble(decrypt_string.decrypt(new int[] { 13703, 247, 238, 241, 232, 243, 222 }));
            // optInt returns 0 when the top-level key is missing, so that argument defaults to 0.
            webController.onTouch(x1, y1, x2, y2,
                    json.optInt(decrypt_string.decrypt(new int[] { 44005, 129, 144, 151, 132, 145, 140, 138, 139 })));
        }
        return res;
    }

    public static void register(ComponentClient client, AdWebController webController) {
        Handler2 handler = new TouchHandler(webController);
        client.register(decrypt_string.decrypt(new int[] { 20606, 13, 10, 31, 12, 10, 40, 23, 26, 27, 17, 42, 12, 31,
                16, 13, 24, 17, 12, 19 }), handler);
    }

    public TouchHandler(AdWebController adWebController) {
        this.adRef = new WeakReference<>(adWebController);
    }

}
