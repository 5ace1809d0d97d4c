/*
 * Lets JavaScript hide the reward controller passed in at registration. handle looks up the weakly
 * held RewardController and calls hide if it is still reachable. The reply reports as a boolean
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

public class JsRewardHideHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * Supplied by the caller as a WeakReference, so this handler does not keep the controller
     * alive.
     */
    private WeakReference<RewardController> rewardRef;
    private AdWebController adContext;

    @Override
    public JSONObject handle(JSONObject params, Cancelable callback) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{11949, 196, 195, 217, 200, 223, 204, 206, 217}), decrypt_string.decrypt(new int[]{24174, 30, 15, 27, 29, 11, 60, 11, 25, 15, 28, 10, 45, 1, 27, 0, 26, 42, 1, 25, 0, 84, 78}));
        JSONObject result = new JSONObject();
        // Both a null holder and a cleared reference lead to the false branch.
        if (rewardRef != null && rewardRef.get() != null) {
            rewardRef.get().hide();
            // The same key holds true or false, so the page reads one field in either case.
            result.put(decrypt_string.decrypt(new int[]{11498, 153, 159, 137, 137, 143, 153, 153}), true);
        } else {
            result.put(decrypt_string.decrypt(new int[]{11498, 153, 159, 137, 137, 143, 153, 153}), false);
        }
        return result;
    }

    /**
     * Takes the caller's WeakReference as given rather than wrapping the controller itself.
     */
    public JsRewardHideHandler(AdWebController adContext, WeakReference<RewardController> rewardRef) {
        this.adContext = adContext;
        this.rewardRef = rewardRef;
    }

    /**
     * Registers a single instance, so every call to this bridge method acts on the same controller
     * reference.
     */
    public static void register(ComponentClient client, AdWebController context, WeakReference<RewardController> rewardRef) {
        JsRewardHideHandler handler = new JsRewardHideHandler(context, rewardRef);
        client.register(decrypt_string.decrypt(new int[]{36866, 114, 99, 119, 113, 103, 80, 103, 117, 99, 112, 102, 65, 109, 119, 108, 118, 70, 109, 117, 108}), handler);
    }

}
