package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import android.content.Context;

import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.engine.request.core.Component;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.Map;

/**
 * Base of the engine's bridge methods that AdRuntimeUtils.registerComponents registers by name
 * (the request's URL host picks one). Each gets the request's context and ad bound, writes its
 * answer into the result and says whether it handled the request. What each answers is the
 * plainest reading of its name: the registration is all the code shows of them.
 */
public abstract class BridgeMethod implements Component {
    @FieldBinding(key = "context")
    protected Context context;

    @FieldBinding(key = "material_meta")
    protected AdModel materialMeta;

    @Override
    public boolean handle(Map<String, Object> params, Map<String, Object> result, NetworkRequest2 request) {
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        try {
            return answer(params, result);
        } catch (Exception e) {
            return false;
        }
    }

    protected abstract boolean answer(Map<String, Object> params, Map<String, Object> result) throws Exception;
}
