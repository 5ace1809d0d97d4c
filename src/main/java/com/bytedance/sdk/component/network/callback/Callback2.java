package com.bytedance.sdk.component.network.callback;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.network.DownloadResponse;

import java.io.IOException;

/** Hears how a loader request ended: a response (check isSuccess) or an error. */
public interface Callback2 {
    void onSuccess(AbstractRequest request, DownloadResponse response);

    void onError(AbstractRequest request, IOException e);
}
