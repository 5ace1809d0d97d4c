package com.bytedance.sdk.component.network.callback;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.network.DownloadResponse;

import java.io.IOException;

/**
 * Hears how a loader request ended: a response (check isSuccess) or an error. The loaders call
 * onSuccess/onError; implementers override those, or onResponse/onFailure, which they hand on to.
 */
public interface Callback2 {
    default void onSuccess(AbstractRequest request, DownloadResponse response) {
        onResponse(request, response);
    }

    default void onError(AbstractRequest request, IOException e) {
        onFailure(request, e);
    }

    default void onResponse(AbstractRequest request, DownloadResponse response) {
    }

    default void onFailure(AbstractRequest request, IOException e) {
    }
}
