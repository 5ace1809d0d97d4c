package com.bytedance.sdk.component.net.callback;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.callback.RequestCallback;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;

import java.io.IOException;

/** A loader (or body request) callback told of the response (check isSuccess) or the failure. */
public abstract class NetCallback implements Callback2, RequestCallback {
    public abstract void onResponse(AbstractRequest request, DownloadResponse response);

    public abstract void onFailure(AbstractRequest request, IOException e);

    @Override
    public void onSuccess(AbstractRequest request, DownloadResponse response) {
        onResponse(request, response);
    }

    @Override
    public void onError(AbstractRequest request, IOException e) {
        onFailure(request, e);
    }
}
