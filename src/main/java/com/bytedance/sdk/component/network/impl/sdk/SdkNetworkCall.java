/*
 * Adapts the generic HttpClient API to TransportClient. The constructor builds the client once and
 * wraps it in a SdkDispatcher, and newCall turns each Request2 into a ClientRequest (tag, URL,
 * body, cache policy, headers), then wraps the resulting transport call in SdkCall. The body kind
 * is chosen by the three private predicates, tested in the order string, bytes, file.
 */
package com.bytedance.sdk.component.network.impl.sdk;

import android.text.TextUtils;

import com.bytedance.sdk.component.httpclient.core.CachePolicy;
import com.bytedance.sdk.component.httpclient.core.ClientMediaType;
import com.bytedance.sdk.component.httpclient.core.ClientRequest;
import com.bytedance.sdk.component.httpclient.core.ClientRequestBody;
import com.bytedance.sdk.component.httpclient.core.MultipartRequestBody;
import com.bytedance.sdk.component.httpclient.core.TransportClient;
import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.network.http.Dispatcher;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.RequestBody2;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

public class SdkNetworkCall extends HttpClient {

    TransportClient client;
    Dispatcher dispatcher;

    public SdkNetworkCall(TransportClient.Builder builder) {
        super(builder);
        // Built once here, so every call made through newCall shares this client and its
        // dispatcher.
        client = builder.build();
        dispatcher = new SdkDispatcher(client);
    }


    @Override
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public Call2 newCall(Request2 request) {
        // A null request yields a null call, which callers must handle.
        if (request == null) return null;
        ClientRequest.Builder builder = new ClientRequest.Builder();
        builder.tag(request.tag());
        if (request.url() != null) {
            builder.url(request.url().getUrl());
        }
        // A body whose type matches no predicate, or whose content is empty (for example a BYTES
        // body with a zero-length array), is dropped and builder.method is not called.
        if (request.requestBody() != null) {
            if (isStringBody(request.requestBody())) {
                ClientRequestBody body = ClientRequestBody.create(ClientMediaType.parse(request.requestBody().mediaType.toString()), request.requestBody().content);
                builder.method(request.method(), body);
            } else if (isBytesBody(request.requestBody())) {
                // Byte bodies go out as one multipart form part named by getPartName and
                // getFileName, with a fixed media type from decrypt_string rather than the
                // request's own mediaType.
                ClientRequestBody body = ClientRequestBody.create(ClientMediaType.parse(decrypt_string.decrypt(new int[]{3346,127,103,126,102,123,98,115,96,102,61,116,125,96,127,63,118,115,102,115})), request.requestBody().bytes);
                MultipartRequestBody multipartBody = new MultipartRequestBody.Builder().setType(MultipartRequestBody.FORM).addFormDataPart(request.requestBody().getPartName(), request.requestBody().getFileName(), body).build();
                builder.method(request.method(), multipartBody);
            } else if (isFileBody(request.requestBody())) {
                // File bodies, unlike byte bodies, are sent raw with the request's media type and
                // its already loaded bytes.
                ClientRequestBody body = ClientRequestBody.create(ClientMediaType.parse(request.requestBody().mediaType.toString()), request.requestBody().bytes);
                builder.method(request.method(), body);
            }
        }
        // Only the listener's noCache flag sets a cache policy; otherwise the transport's default
        // applies.
        if (request.listener() != null && request.listener().noCache) {
            builder.cacheControl(new CachePolicy.Builder().noCache().build());
        }
        if (request.headers() != null && request.headers().size() > 0) {
            // Each value of a multi-valued header is added separately, so a key with values
            // ["a","b"] produces two header lines rather than one joined value.
            for (Map.Entry<String, List<String>> entry : request.headers().entrySet()) {
                for (String v : entry.getValue()) {
                    builder.addHeader(entry.getKey(), v);
                }
            }
        }
        return new SdkCall(client.newCall(builder.build()));
    }

    /**
     * True only for a BYTES body holding at least one byte; a null array or length 0 gives false.
     */
    private boolean isBytesBody(RequestBody2 type) {
        if (type == null) return false;
        if (type.type != RequestBody2.Type.BYTES) return false;
        return type.bytes != null && type.bytes.length > 0;
    }


    private boolean isFileBody(RequestBody2 type) {
        if (type == null) return false;
        if (type.type != RequestBody2.Type.FILE) return false;
        return type.bytes != null && type.bytes.length > 0;
    }

    private boolean isStringBody(RequestBody2 type) {
        if (type == null) return false;
        if (type.type != RequestBody2.Type.STRING) return false;
        // TextUtils.isEmpty treats null and "" alike, so both fail this test.
        return !TextUtils.isEmpty(type.content);
    }
}
