package com.bytedance.sdk.component.request.api;

import com.bytedance.sdk.component.request.dispatch.Response2;

/** Told when a host-side sender (RequestContext.Callback) has sent a batch. */
public interface RequestCallback {
    default void onResult(Response2 response) {
    }
}
