package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import java.util.Map;

/** Hands the request's values on unchanged to what follows it. */
public class TransferMethod extends BridgeMethod {
    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (params != null) {
            result.putAll(params);
        }
        return true;
    }
}
