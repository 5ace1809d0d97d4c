package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.adconfig.ErrorInfo;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.net.SimpleHttpRequest;
import com.qq.e.comm.plugin.request.RequestScheduler;

import org.json.JSONObject;

import java.util.concurrent.Future;

/**
 * Tells the ad server about the click (a GET of the ad's report url) and waits up to the
 * context's timeout for the answer; the click goes on whatever the answer is.
 */
class RequestStep extends ConditionalStep {
    private volatile int lastCode;

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.ad != null && !TextUtils.isEmpty(ctx.ad.getReportUrl());
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        HttpRequest request = new SimpleHttpRequest(ctx.ad.getReportUrl(), HttpRequest.HttpMethod.GET, null);
        Future<HttpResponse2> future = RequestScheduler.getInstance().submit(request);
        ErrorInfo result = new ResponseFuture(this, future, ctx, request).get();
        lastCode = result == null ? 0 : result.code;
        return false;
    }

    @Override
    boolean isOptional() {
        return true;
    }

    /** The answer as an ErrorInfo: the HTTP status, with the JSON body when there is one. */
    static ErrorInfo handleResponse(RequestStep owner, HttpResponse2 response, DispatchContext ctx) throws Exception {
        int code = response.getStatusCode();
        owner.lastCode = code;
        String body = response.getBodyString();
        if (!TextUtils.isEmpty(body) && body.trim().startsWith("{")) {
            return new ErrorInfo(code, new JSONObject(body));
        }
        return new ErrorInfo(code);
    }

    static int resultCode(RequestStep owner) {
        return owner == null ? 0 : owner.lastCode;
    }
}
