/*
 * An interceptor that repeats a request while the response is unsuccessful, making up to
 * max_retry_size extra attempts. A request with a non-empty value for a header whose name comes
 * from decrypt_string.decrypt passes through with a single proceed. Exceptions from proceed are
 * not caught, so they end the retries at once and reach the caller.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestRetryInterceptor implements Interceptor {
    public final static String key_retry_close = "retry_close";
    private int max_retry_size = 3;

    public OkHttpRequestRetryInterceptor() {
    }

    public OkHttpRequestRetryInterceptor(int maxRetryCount) {
        this.max_retry_size = maxRetryCount;
    }

    public OkHttpRequestRetryInterceptor setMaxRetrySize(int size) {
        this.max_retry_size = size;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        if (!TextUtils.isEmpty(request.header(decrypt_string.decrypt(new int[]{44134, 20, 3, 18, 20, 31, 57, 5,
                10, 9, 21, 3})))) {
            response = chain.proceed(request);
            return response;
        } else {
            response = recursiveCall(request, chain, 0);
            return response;
        }
    }

    /**
     * retryCount counts retries already made; the default of 3 allows up to 4 proceeds in total. A
     * size of 0 or less means no retry.
     */
    protected Response recursiveCall(Request request, Chain chain, int retryCount) throws IOException {
        Response response = null;
        response = chain.proceed(request);
        // isSuccessful covers only status codes 200 to 299. The last unsuccessful response is
        // returned to the caller still open, and each retry adds one level of recursion.
        if (!response.isSuccessful() && hasAttempt(retryCount)) {
            if (response.body() != null) {
                // Closing the discarded response releases its body and connection before the same
                // request is sent again.
                response.close();
            }
            response = recursiveCall(request, chain, retryCount + 1);
        }
        return response;
    }

    protected boolean hasAttempt(int retryCount) {
        return this.max_retry_size > retryCount;
    }
}
