package com.bytedance.sdk.openadsdk.core.network;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.HttpRequest;
import com.bytedance.sdk.component.download.callback.RequestCallback;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.log.api.net.HttpResponse;
import com.bytedance.sdk.component.log.api.net.PostRequest;
import com.bytedance.sdk.component.log.api.net.RequestCall;
import com.bytedance.sdk.component.log.api.net.ResponseCallback;
import com.bytedance.sdk.component.network.DownloadResponse;

import java.io.IOException;

/**
 * The event log's PostRequest over the SDK's HTTP client: one HttpRequest (POST with the given
 * body), its answer wrapped in RequestInfoAdapter.
 */
public class NetClientAdapter implements PostRequest, RequestCall {
    private final HttpRequest request;

    public NetClientAdapter(HttpClient client) {
        this.request = new HttpRequest(client);
    }

    @Override
    public void setUrl(String url) {
        request.setUrl(url);
    }

    @Override
    public void addHeader(String name, String value) {
        request.putHeader(name, value);
    }

    @Override
    public void setBody(String contentType, byte[] body) {
        request.setBodyBytes(contentType, body);
    }

    @Override
    public void setJsonBody(String json) {
        request.setBodyText(json);
    }

    @Override
    public HttpResponse execute() {
        DownloadResponse response = request.execute();
        return response == null ? null : new RequestInfoAdapter(response);
    }

    @Override
    public void enqueue(final ResponseCallback callback) {
        request.enqueue(new RequestCallback() {
            @Override
            public void onResponse(AbstractRequest r, DownloadResponse response) {
                if (callback != null) {
                    callback.onResponse(NetClientAdapter.this, new RequestInfoAdapter(response));
                }
            }

            @Override
            public void onFailure(AbstractRequest r, IOException e) {
                if (callback != null) {
                    callback.onFailure(NetClientAdapter.this, e);
                }
            }
        });
    }

    @Override
    public PostRequest getRequest() {
        return this;
    }
}
