/*
 * Passes one bridge call's result to a callback: code 200 calls onSuccess, and any other code
 * calls onFailure with the code and a message string. One handler instance is registered, and it
 * replies with an empty JSON object after dispatching, whatever the outcome.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.ugeno.ResultCallback;

import org.json.JSONObject;

/**
 * Delivers the result code and message sent by the page to the callback.
 */
public class ResultCallbackHandler extends Handler2<JSONObject, JSONObject> {

    /** Result callback */
    private ResultCallback callback;

    /**
     * Register this handler with the client.
     */
    public static void register(ComponentClient client, ResultCallback callback) {
        ResultCallbackHandler task = new ResultCallbackHandler(callback);
        client.register(com.common.decrypt_string.decrypt(new int[]{54121, 59, 12, 7, 13, 60, 14, 12, 7, 45, 6, 30, 7, 5, 6, 8, 13, 45, 0, 8, 5, 6, 14, 58, 29, 8, 29, 12}), task);
    }

    public ResultCallbackHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public JSONObject invoke(JSONObject param, Cancelable cancelable) throws Exception {
        dispatchResult(param);
        return emptyResult();
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }

    private void dispatchResult(JSONObject param) {
        // Null params or no callback skip dispatch, but the page still gets the empty reply.
        if (param == null || callback == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric code, so such a payload goes to onFailure
        // with code 0.
        int code = param.optInt(com.common.decrypt_string.decrypt(new int[]{1861, 38, 42, 33, 32}));
        if (code == 200) {
            callback.onSuccess();
        } else {
            String message = param.optString(com.common.decrypt_string.decrypt(new int[]{15506, 247, 224, 224, 253, 224, 223, 225, 245}));
            callback.onFailure(code, message);
        }
    }
}
