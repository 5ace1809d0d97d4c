package com.bytedance.sdk.openadsdk.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.LogUtils;

/**
 * Guards a host-side Bridge: a call that throws in the host is logged and answers null instead of
 * reaching the SDK's caller.
 */
public class BridgeWrapper implements Bridge {
    private static final String TAG = "BridgeWrapper";
    private final Bridge bridge;

    public BridgeWrapper(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public <T> T call(int type, ValueSet values, Class<T> cls) {
        try {
            return bridge.call(type, values, cls);
        } catch (Throwable th) {
            LogUtils.logError(TAG, "call " + type + " failed", th);
            return null;
        }
    }

    @Override
    public ValueSet values() {
        try {
            return bridge.values();
        } catch (Throwable th) {
            LogUtils.logError(TAG, "values failed", th);
            return null;
        }
    }
}
