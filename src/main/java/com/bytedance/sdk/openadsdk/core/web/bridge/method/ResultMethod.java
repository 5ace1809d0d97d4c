package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import com.bytedance.sdk.component.engine.annotation.FieldBinding;

import java.util.Map;

/** Ends a flow with its result: the request's result value (true when none is given). */
public class ResultMethod extends BridgeMethod {
    @FieldBinding(key = "result")
    private Object value;

    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        result.put("result", value != null ? value : Boolean.TRUE);
        return true;
    }
}
