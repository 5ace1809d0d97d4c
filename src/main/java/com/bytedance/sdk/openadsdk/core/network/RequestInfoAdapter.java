/*
 * Adapts a DownloadResponse from the network component to the log component's HttpResponse. Each
 * method forwards to the wrapped response and has its own fallback for a null one.
 */
package com.bytedance.sdk.openadsdk.core.network;

import com.bytedance.sdk.component.log.api.net.HttpResponse;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

class RequestInfoAdapter implements HttpResponse {
    /**
     * Package-visible and not final, so code in this package can replace it after construction.
     * Each getter reads it once into a local, so one call works with a single response.
     */
    DownloadResponse delegate;

    public RequestInfoAdapter(DownloadResponse downloadResponse) {
        this.delegate = downloadResponse;
    }

    @Override
    public boolean isSuccessful() {
        DownloadResponse downloadResponse = this.delegate;
        // && stops before isSuccessful when the delegate is null.
        return downloadResponse != null && downloadResponse.isSuccessful();
    }

    @Override
    public String getMessage() {
        DownloadResponse downloadResponse = this.delegate;
        return downloadResponse != null ? downloadResponse.getMessage() : decrypt_string.decrypt(new int[]{63259});
    }

    @Override
    public int getCode() {
        DownloadResponse downloadResponse = this.delegate;
        if (downloadResponse != null) {
            return downloadResponse.getCode();
        }
        // -1 stands for a missing response; a real response's code is passed through as is.
        return -1;
    }

    @Override
    public String getBody() {
        DownloadResponse downloadResponse = this.delegate;
        return downloadResponse != null ? downloadResponse.getBody() : decrypt_string.decrypt(new int[]{10422});
    }

    @Override
    public Map<String, String> getHeaders() {
        DownloadResponse downloadResponse = this.delegate;
        // Returns whatever the delegate gives. The null case creates a new empty HashMap on every
        // call, so changes to it are not kept.
        return downloadResponse != null ? downloadResponse.getHeaders() : new HashMap();
    }
}
