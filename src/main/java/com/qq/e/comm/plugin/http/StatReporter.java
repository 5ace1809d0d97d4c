package com.qq.e.comm.plugin.http;

import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;

/** A stage added in debuggable builds: logs each request, its status and how long it took. */
public class StatReporter implements Interceptor {
    private static final String TAG = "HttpStat";

    @Override
    public HttpResponse2 intercept(Chain chain) throws Exception {
        HttpRequest request = chain.request();
        long start = System.currentTimeMillis();
        try {
            HttpResponse2 response = chain.proceed(request);
            SdkLogger.log(TAG, request.getMethod() + " " + request.getUrl() + " -> "
                    + (response == null ? "null" : response.getStatusCode()) + " in "
                    + (System.currentTimeMillis() - start) + "ms");
            return response;
        } catch (Exception e) {
            SdkLogger.log(TAG, request.getMethod() + " " + request.getUrl() + " failed", e);
            throw e;
        }
    }
}
