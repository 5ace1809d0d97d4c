package com.bytedance.sdk.component.download.callback;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.network.DownloadResponse;

import java.io.IOException;

/** Hears a file download: its progress, then the finished file or a failure. */
public interface Callback2 {
    void onSuccess(AbstractRequest request, DownloadResponse response);

    void onFailure(AbstractRequest request, IOException e);

    void onProgress(AbstractRequest request, long current, long total);
}
