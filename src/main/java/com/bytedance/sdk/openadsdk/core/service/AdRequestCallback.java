package com.bytedance.sdk.openadsdk.core.service;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * The answer to an AdServiceApi request: the service calls deliver with its code and result
 * holder; the requester's onResult may answer values back (null for none).
 */
public abstract class AdRequestCallback {
    protected abstract ValueSet onResult(int code, AdListener adListener);

    /** Called by the service once the request is answered. */
    public final ValueSet deliver(int code, AdListener adListener) {
        return onResult(code, adListener);
    }
}
