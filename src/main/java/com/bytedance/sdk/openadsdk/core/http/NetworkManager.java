package com.bytedance.sdk.openadsdk.core.http;

import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.download.cache.HttpRequest;
import com.bytedance.sdk.component.download.cache.PostLoader;
import com.bytedance.sdk.component.download.cache.ResumableDownload;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.network.NetworkClient;

import java.util.concurrent.TimeUnit;

/**
 * The SDK's one HTTP client and the requests made on it: GET and POST loaders, resumable
 * downloads and plain requests, all sharing the client's connection pool and timeouts.
 */
public class NetworkManager {

    static final long CONNECT_TIMEOUT_MILLIS = 10_000L;
    static final long READ_TIMEOUT_MILLIS = 10_000L;
    static final long WRITE_TIMEOUT_MILLIS = 10_000L;

    private static volatile NetworkManager instance;

    private volatile NetworkClient client;

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public NetworkClient getNetworkClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = new NetworkClient.Builder()
                            .setConnectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                            .setReadTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                            .setWriteTimeout(WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public NetworkManager getClient() {
        return this;
    }

    public NetworkManager getNetClient() {
        return this;
    }

    public NetworkManager getRequestFactory() {
        return this;
    }

    public NetworkManager getHttpClient() {
        return this;
    }

    public NetworkManager getHttpProvider() {
        return this;
    }

    public NetworkManager getNetworkConfig() {
        return this;
    }

    private com.bytedance.sdk.openadsdk.core.log.CacheConfig cacheConfig;

    /** The log cache limits (count, size, timeout) the event upload keeps to; null = its defaults. */
    public com.bytedance.sdk.openadsdk.core.log.CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(com.bytedance.sdk.openadsdk.core.log.CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /** The client that image loads run on. */
    public HttpClient getImageClient() {
        return getNetworkClient().getHttpClient();
    }

    public GetLoader newGetLoader() {
        return new GetLoader(getImageClient());
    }

    public PostLoader createPostLoader() {
        return new PostLoader(getImageClient());
    }

    public ResumableDownload newDownload() {
        return new ResumableDownload(getImageClient());
    }

    public ResumableDownload newDownloadRequest() {
        return newDownload();
    }

    public HttpRequest newRequest() {
        return new HttpRequest(getImageClient());
    }
}
