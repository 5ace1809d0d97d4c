package com.bytedance.sdk.component.httpclient.core;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The okhttp transport: an OkHttpClient with the SDK's timeouts. */
public final class TransportClient {
    private final OkHttpClient client;

    private TransportClient(OkHttpClient client) {
        this.client = client;
    }

    public Call newCall(ClientRequest request) {
        return client.newCall(request.request);
    }

    public Dispatcher dispatcher() {
        return client.dispatcher();
    }

    public static class Builder {
        private long connectTimeoutMillis = 10000;
        private long readTimeoutMillis = 10000;
        private long writeTimeoutMillis = 10000;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public long getConnectTimeoutMillis() {
            return connectTimeoutMillis;
        }

        public long getReadTimeoutMillis() {
            return readTimeoutMillis;
        }

        public long getWriteTimeoutMillis() {
            return writeTimeoutMillis;
        }

        public TransportClient build() {
            return new TransportClient(new OkHttpClient.Builder()
                    .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
                    .build());
        }
    }
}
