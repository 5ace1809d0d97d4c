package com.bytedance.sdk.component.lb.preload;

import com.bytedance.sdk.component.f.http.Interceptor2;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.lb.log.Logger3;

import java.io.IOException;

/**
 * The network client's routing hook: sends each request to the host that the session's host
 * map names for it, and tells the session's controller how the request went, so that a failing
 * host is left for the original one.
 */
public class DebugInterceptor implements Interceptor2 {
    private volatile int sessionId;

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Response2 intercept(Chain chain) throws IOException {
        PreloadController controller = PreloadTaskFactory.getInstance().get(sessionId);
        Request2 request = chain.request();
        if (request.url() != null) {
            String url = request.url().toString();
            String rewritten = controller.rewriteUrl(url);
            if (rewritten != null && !rewritten.equals(url)) {
                Logger3.log("DebugInterceptor", url + " -> " + rewritten);
                request = request.newBuilder().url(rewritten).build();
            }
        }
        try {
            Response2 response = chain.proceed(request);
            record(controller, request, response, null);
            return response;
        } catch (IOException e) {
            record(controller, request, null, e);
            throw e;
        }
    }

    /** Bookkeeping never fails the request itself (a session may not be initialized yet). */
    private static void record(PreloadController controller, Request2 request, Response2 response, IOException error) {
        try {
            if (error == null) {
                controller.preload(request, response);
            } else {
                controller.onPreloadError(request, error);
            }
        } catch (RuntimeException e) {
            Logger3.w("DebugInterceptor", String.valueOf(e));
        }
    }
}
