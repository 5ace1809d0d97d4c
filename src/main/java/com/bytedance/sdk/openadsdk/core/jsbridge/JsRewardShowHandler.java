/*
 * Lets JavaScript show the reward controller passed in at registration. handle looks up the weakly
 * held RewardController and calls show if it is still reachable. The reply reports as a boolean
 * whether that happened. A null or collected reference gives false instead of an error.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.RewardController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsRewardShowHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * Supplied by the caller as a WeakReference, so this handler does not keep the controller
     * alive.
     */
    private WeakReference<RewardController> rewardRef;
    private AdWebController adContext;

    @Override
    public JSONObject handle(JSONObject params, Cancelable callback) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{33345, 40, 47, 53, 36, 51, 32, 34, 53}), decrypt_string.decrypt(new int[]{20141, 196, 195, 219, 194, 198, 200, 151, 141, 223, 200, 222, 216, 192, 200, 255, 200, 218, 204, 223, 201, 238, 194, 216, 195, 217, 233, 194, 218, 195}));
        JSONObject result = new JSONObject();
        // Both a null holder and a cleared reference lead to the false branch, and nothing is
        // shown.
        if (rewardRef != null && rewardRef.get() != null) {
            rewardRef.get().show();
            // One key carries the outcome, true here and false below.
            result.put(decrypt_string.decrypt(new int[]{15835, 168, 174, 184, 184, 190, 168, 168}), true);
        } else {
            result.put(decrypt_string.decrypt(new int[]{15835, 168, 174, 184, 184, 190, 168, 168}), false);
        }
        return result;
    }

    /**
     * Keeps the caller's WeakReference itself, so clearing that reference elsewhere also disables
     * this handler.
     */
    public JsRewardShowHandler(AdWebController adContext, WeakReference<RewardController> rewardRef) {
        this.adContext = adContext;
        this.rewardRef = rewardRef;
    }

    /**
     * Registers a single instance, so every call to this bridge method shares the same controller
     * reference.
     */
    public static void register(ComponentClient client, AdWebController context, WeakReference<RewardController> rewardRef) {
        JsRewardShowHandler handler = new JsRewardShowHandler(context, rewardRef);
        client.register(decrypt_string.decrypt(new int[]{28416, 114, 101, 115, 117, 109, 101, 82, 101, 119, 97, 114, 100, 67, 111, 117, 110, 116, 68, 111, 119, 110}), handler);
    }

}
