package com.bytedance.sdk.component.network.impl.sdk;

import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.f.http.Headers2;
import com.bytedance.sdk.component.f.http.HttpUrl2;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.httpclient.core.ClientResponseBody;
import com.bytedance.sdk.component.httpclient.core.RequestRecord;
import com.bytedance.sdk.component.net.http.Callback2;
import com.bytedance.sdk.component.network.http.Protocol;
import com.bytedance.sdk.component.network.http.RequestInfo;
import com.bytedance.sdk.component.network.http.ResponseBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** A call of the okhttp transport, seen through the SDK's interface. */
public class SdkCall implements Call2 {
    private final Call call;

    SdkCall(Call call) {
        this.call = call;
    }

    @Override
    public Request2 request() {
        okhttp3.Request r = call.request();
        Request2.Builder b = new Request2.Builder().url(HttpUrl2.parse(r.url().toString())).tag(r.tag());
        b.method(r.method(), null);
        for (Map.Entry<String, List<String>> e : r.headers().toMultimap().entrySet()) {
            for (String v : e.getValue()) {
                b.addHeaderValue(e.getKey(), v);
            }
        }
        return b.build();
    }

    @Override
    public Response2 execute() throws IOException {
        return new SdkResponse(call.execute());
    }

    @Override
    public void enqueue(final Callback2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    callback.onFailure(SdkCall.this, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(SdkCall.this, new SdkResponse(response));
                }
            }
        });
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    static class SdkResponse extends Response2 {
        private final Response response;

        SdkResponse(Response response) {
            this.response = response;
            setTimes(response.sentRequestAtMillis(), response.receivedResponseAtMillis());
        }

        @Override
        public long getContentLength() {
            return response.body() != null ? response.body().contentLength() : -1;
        }

        @Override
        public long getReceivedBytes() {
            return getContentLength();
        }

        @Override
        public int getStatusCode() {
            return response.code();
        }

        @Override
        public boolean isSuccessful() {
            return response.isSuccessful();
        }

        @Override
        public String getStatusMessage() {
            return response.message();
        }

        @Override
        public ResponseBody openBody() {
            return response.body() == null ? null : new SdkResponseBody(new ClientResponseBody(response.body()));
        }

        @Override
        public Headers2 getHeaders() {
            okhttp3.Headers h = response.headers();
            String[] nv = new String[h.size() * 2];
            for (int i = 0; i < h.size(); i++) {
                nv[i * 2] = h.name(i);
                nv[i * 2 + 1] = h.value(i);
            }
            return new Headers2(nv);
        }

        @Override
        public String getHeader(String name) {
            return response.header(name);
        }

        @Override
        public String getHeaderOrDefault(String name, String defaultValue) {
            String v = response.header(name);
            return v == null || v.isEmpty() ? defaultValue : v;
        }

        @Override
        public void close() {
            response.close();
        }

        @Override
        public Protocol getProtocol() {
            switch (response.protocol()) {
                case HTTP_1_0:
                    return Protocol.HTTP_1_0;
                case HTTP_1_1:
                    return Protocol.HTTP_1_1;
                default:
                    return Protocol.HTTP_2;
            }
        }

        @Override
        public RequestInfo getRequestInfo() {
            return new RequestInfo(new RequestRecord(response.request().method(), response.request().url().toString(), response.sentRequestAtMillis()));
        }
    }
}
