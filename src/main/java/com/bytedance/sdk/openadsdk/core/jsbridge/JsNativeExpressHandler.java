/*
 * Answers a synchronous bridge call by passing the JSONObject captured at registration, together
 * with the call's parameters, to NativeExpressInfoBuilder.filterJson and returning its result. One
 * handler instance is registered, so every call reads the same captured object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.json.NativeExpressInfoBuilder;
import com.common.decrypt_string;

import org.json.JSONObject;

public class JsNativeExpressHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * The constructor stores the caller's reference itself, so later changes the caller makes to
     * this object show up in replies.
     */
    private JSONObject context;

    public JsNativeExpressHandler(JSONObject context) {
        this.context = context;
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable callback) throws Exception {
        return NativeExpressInfoBuilder.filterJson(context, params);
    }

    public static void register(ComponentClient client, JSONObject context) {
        JsNativeExpressHandler handler = new JsNativeExpressHandler(context);
        client.register(decrypt_string.decrypt(new int[]{44898, 5, 7, 22, 38, 3, 22, 3}), handler);
    }

}
