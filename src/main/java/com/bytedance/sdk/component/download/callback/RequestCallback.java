package com.bytedance.sdk.component.download.callback;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.network.DownloadResponse;

import java.io.IOException;

/** Hears how a body request ended: a response (check isSuccess) or a failure. */
public interface RequestCallback {
    void onResponse(AbstractRequest request, DownloadResponse response);

    void onFailure(AbstractRequest request, IOException e);
}
