/*
 * Turns a page request into an Action and hands it to the context for dispatch. It reads a type
 * string and a nested params object from the request, builds the Action through Action.create, and
 * passes it to the context's dispatchAction. One instance, created on first use, is shared through
 * the holder class.
 */
package com.qq.e.comm.plugin.download.action;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.r0.action.Action;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONObject;

public class ActionHandler extends AbstractAction {

    private ActionHandler() {

    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    private final static class InstanceHolder {

        final static ActionHandler INSTANCE = new ActionHandler();
    }

    public final static ActionHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String name() {
        return decrypt_string.decrypt(new int[]{21385, 232, 237, 204, 255, 236, 231, 253});
    }

    @Override
    public void handle(ActionContext context, RouteRequest request) {
        JSONObject params = request.getParams();
        // When the key is absent, optString returns the second decrypted value. An empty result
        // sends control to the log branch, not to a dispatch.
        String type = params.optString(decrypt_string.decrypt(new int[]{42185, 189, 176, 185, 172}), decrypt_string.decrypt(new int[]{29400}));
        JSONObject actionParams = params.optJSONObject(decrypt_string.decrypt(new int[]{35543, 167, 182, 165, 182, 164}));
        if (!TextUtils.isEmpty(type)) {
            // create returns null for a type that ActionType2 cannot parse. Then nothing is
            // dispatched and no response is posted. actionParams is null when the key is missing
            // or not an object, and it is passed on as is.
            Action action = Action.create(type, actionParams);
            if (action != null) {
                context.dispatchAction(action);
            }
        } else {
            SdkLogger.log(decrypt_string.decrypt(new int[]{9907, 250, 221, 197, 220, 216, 214, 147, 242, 247, 246, 197, 214, 221, 199, 147, 251, 210, 221, 215, 223, 214, 193, 147, 196, 218, 199, 219, 147, 220, 198, 199, 147, 214, 197, 199, 231, 202, 195, 214, 147, 218, 221, 147, 195, 210, 193, 210, 192}));
        }
    }
}
