package com.bytedance.sdk.component.f.http;

import android.os.Bundle;

import com.bytedance.sdk.component.httpclient.core.TransportClient;
import com.bytedance.sdk.component.network.http.Dispatcher;
import com.bytedance.sdk.component.network.impl.NetworkEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * An HTTP client: makes calls for requests, with timeouts, interceptors and an optional allow-list
 * of hosts. Builder.build() gives the HttpURLConnection-backed client.
 */
public abstract class HttpClient {
    protected final long connectTimeoutMillis;
    protected final long readTimeoutMillis;
    protected final long writeTimeoutMillis;
    protected final List<Interceptor2> interceptors;
    protected final Bundle extras;
    protected final Set<String> allowedHosts;

    protected HttpClient(Builder builder) {
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
        this.writeTimeoutMillis = builder.writeTimeoutMillis;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.extras = builder.extras;
        this.allowedHosts = builder.allowedHosts;
    }

    /** For a client over the okhttp transport, which keeps its own timeouts. */
    protected HttpClient(TransportClient.Builder builder) {
        this.connectTimeoutMillis = builder.getConnectTimeoutMillis();
        this.readTimeoutMillis = builder.getReadTimeoutMillis();
        this.writeTimeoutMillis = builder.getWriteTimeoutMillis();
        this.interceptors = Collections.emptyList();
        this.extras = null;
        this.allowedHosts = null;
    }

    public abstract Call2 newCall(Request2 request);

    /** The same as newCall. */
    public Call2 call(Request2 request) {
        return newCall(request);
    }

    public abstract Dispatcher getDispatcher();

    public long getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public long getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

    public long getWriteTimeoutMillis() {
        return writeTimeoutMillis;
    }

    public List<Interceptor2> getInterceptors() {
        return interceptors;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** True when no allow-list is set or the host is on it. */
    public boolean isHostAllowed(String host) {
        return allowedHosts == null || allowedHosts.isEmpty() || (host != null && allowedHosts.contains(host));
    }

    public static class Builder {
        long connectTimeoutMillis = 10000;
        long readTimeoutMillis = 10000;
        long writeTimeoutMillis = 10000;
        final List<Interceptor2> interceptors = new ArrayList<>();
        Bundle extras;
        Set<String> allowedHosts;
        String name;

        public Builder() {
        }

        /** A builder for a client named after its user (e.g. the video cache's downloader). */
        public Builder(String name) {
            this.name = name;
        }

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

        public Builder addInterceptor(Interceptor2 interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder extras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder allowedHosts(Set<String> hosts) {
            this.allowedHosts = hosts;
            return this;
        }

        public HttpClient build() {
            return NetworkEngine.createHttpCall(this);
        }
    }
}
