package com.qq.e.comm.plugin.net;

import com.qq.ads.comm.plugin.util.AdRequestConfig;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * One HTTP request as the SDK's scheduler and interceptors see it. BaseRequest holds the common
 * settings; the connection layer reads them under the names it uses (getListener,
 * getConnectTimeout, isFollowRedirects, ...), which answer from those same settings.
 */
public interface HttpRequest {
    enum HttpMethod {
        GET, POST
    }

    void setRetryTimes(int retryTimes);

    int getRetryTimes();

    void setTimeout(int timeout);

    int getTimeout();

    int getPriority();

    String getUrl();

    boolean isCacheEnabled();

    void setCacheEnabled(boolean cacheEnabled);

    HttpMethod getMethod();

    byte[] getBody() throws Exception;

    void setExecuted(boolean executed);

    boolean isExecuted();

    void setCallback(AdRequestConfig.Listener listener);

    AdRequestConfig.Listener getCallback();

    boolean isRedirectEnabled();

    void setRedirectEnabled(boolean redirectEnabled);

    void addHeader(String header, String value);

    Map<String, String> getHeaders();

    String getFullUrl();

    void addQueryParam(String key, String value);

    Map<String, String> getQueryParams();

    /** Another name that callers use for addQueryParam. */
    default void addParam(String key, String value) {
        addQueryParam(key, value);
    }

    boolean isCancelled();

    void setCancelled(boolean cancelled);

    void setKeepAlive(boolean keepAlive);

    boolean isKeepAlive();

    void setExtras(Map<String, String> extras);

    Map<String, String> getExtras();

    void compressBody();

    /** Reads the response from a connection that has been set up and sent. */
    HttpResponse2 execute(HttpURLConnection connection) throws Exception;

    void setQuicAllowed(boolean allowed);

    boolean isQuicAllowed();

    default AdRequestConfig.Listener getListener() {
        return getCallback();
    }

    default int getConnectTimeout() {
        return getTimeout();
    }

    default int getReadTimeout() {
        return getTimeout();
    }

    default boolean isFollowRedirects() {
        return isRedirectEnabled();
    }

    default String getRequestUrl() {
        return getFullUrl();
    }

    /** The ad type number a request is for; 0 when it is not an ad request. */
    default int getAdType() {
        return 0;
    }

    /** Whether the body goes out in chunked streaming mode. */
    default boolean isChunked() {
        return false;
    }

    /** Whether the request skips the caching and timeout interceptors. */
    default boolean isBypassInterceptors() {
        return false;
    }

    /** Whether a redirect answer is taken as the response rather than followed. */
    default boolean isAllowBody() {
        return !isRedirectEnabled();
    }

    default boolean shouldClose() {
        return !isKeepAlive();
    }

    default boolean shouldOpenConnectionPair() {
        return false;
    }
}
