/*
 * Forwards every HttpResponse method to a response held in a private field, reading the field into
 * a local first. It differs from RequestInfoAdapter only in the field's visibility and name, and
 * in the int arrays used for the fallback strings.
 */
package com.bytedance.sdk.openadsdk.core.network;

import com.bytedance.sdk.component.log.api.net.HttpResponse;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapts a possibly null DownloadResponse to HttpResponse. A null response reads as a failure: not
 * successful, code -1, fallback message and body, and empty headers.
 */
class RequestInfoWrapper implements HttpResponse {

    /**
     * Private and assigned only in the constructor, so the wrapped response stays the same for the
     * object's lifetime.
     */
    private DownloadResponse response;

    public RequestInfoWrapper(DownloadResponse downloadResponse) {
        this.response = downloadResponse;
    }

    @Override
    public boolean isSuccessful() {
        DownloadResponse downloadResponse = this.response;
        return downloadResponse != null && downloadResponse.isSuccessful();
    }

    @Override
    public String getMessage() {
        DownloadResponse downloadResponse = this.response;
        // The fallback message is decoded again on each call, not cached.
        return downloadResponse != null ? downloadResponse.getMessage() : decrypt_string.decrypt(new int[]{1903});
    }

    @Override
    public int getCode() {
        DownloadResponse downloadResponse = this.response;
        if (downloadResponse != null) {
            return downloadResponse.getCode();
        }
        // A real response's code is passed through unchanged, so only a null response yields -1
        // here.
        return -1;
    }

    @Override
    public String getBody() {
        DownloadResponse downloadResponse = this.response;
        // The fallback body is decoded on each call, like the fallback message.
        return downloadResponse != null ? downloadResponse.getBody() : decrypt_string.decrypt(new int[]{38037});
    }

    @Override
    public Map<String, String> getHeaders() {
        DownloadResponse downloadResponse = this.response;
        return downloadResponse != null ? downloadResponse.getHeaders() : new HashMap();
    }
}
