package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import com.bytedance.sdk.component.engine.annotation.FieldBinding;
import com.bytedance.sdk.openadsdk.core.remote.RemoteSettings;

import java.util.Map;

/** Answers one server setting by its key. */
public class ConfigQueryMethod extends BridgeMethod {
    @FieldBinding(key = "key")
    private String key;

    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        if (key == null) {
            return false;
        }
        result.put("value", RemoteSettings.getInstance().getString(key, null));
        return true;
    }
}
