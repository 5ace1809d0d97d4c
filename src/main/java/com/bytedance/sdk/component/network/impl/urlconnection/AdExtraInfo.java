package com.bytedance.sdk.component.network.impl.urlconnection;

import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.network.http.Dispatcher;

/**
 * The HttpURLConnection-backed client: each call opens its own connection, enqueued calls run on
 * the client's dispatcher.
 */
public class AdExtraInfo extends HttpClient {
    private final UrlConnectionDispatcher dispatcher = new UrlConnectionDispatcher();

    public AdExtraInfo(HttpClient.Builder builder) {
        super(builder);
    }

    @Override
    public Call2 newCall(Request2 request) {
        if (request == null) {
            return null;
        }
        request.setClient(this);
        return new SyncCall(this, request);
    }

    @Override
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    UrlConnectionDispatcher dispatcher() {
        return dispatcher;
    }
}
