/*
 * Changes the mute state on the weakly held AdWebController from a JavaScript call, according to a
 * boolean parameter, and when the flag is true it also runs the action of the controller's
 * InteractionController if there is one.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.interaction.InteractionController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsToggleMuteHandler extends Handler2<JSONObject, JSONObject> {

    private WeakReference<AdWebController> adRef;

    public JsToggleMuteHandler(AdWebController adRef) {
        this.adRef = new WeakReference<AdWebController>(adRef);
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable callback) throws Exception {
        // Returns an empty object here but null after a normal run, so the two outcomes differ in
        // shape.
        if (adRef == null || adRef.get() == null) {
            return new JSONObject();
        }
        if (adRef != null && adRef.get() != null) {
            try {
                // getBoolean accepts a boolean or the strings "true"/"false" and throws otherwise.
                // The catch below swallows that exception, so a missing or malformed flag changes
                // nothing.
                boolean mute = params.getBoolean(decrypt_string.decrypt(new int[]{57276, 213, 207, 227, 216, 213, 206, 217, 223, 200, 227, 216, 211, 203, 210, 208, 211, 221, 216}));
                if (mute) {
                    adRef.get().setMuted(false);
                    // getInteractionController may return null, in which case only the mute state
                    // changes.
                    InteractionController controller = adRef.get().getInteractionController();
                    if (controller != null) {
                        controller.performAction();
                    }
                } else {
                    adRef.get().setMuted(true);
                }

            } catch (Throwable e) {

            }
        }
        return null;
    }

    /**
     * Registers one instance that holds the controller weakly.
     */
    public static void register(ComponentClient client, AdWebController context) {
        JsToggleMuteHandler handler = new JsToggleMuteHandler(context);
        client.register(decrypt_string.decrypt(new int[]{49352, 186, 173, 166, 172, 173, 186, 151, 170, 189, 188, 188, 167, 166}), handler);
    }
}
