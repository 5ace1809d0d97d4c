/*
 * Adapts the raw future of an HTTP request into a Future of ErrorInfo. The first get blocks for
 * the response and hands it to RequestStep.handleResponse, or maps the failure to a negative code,
 * then reports the outcome and caches it. Later get calls return the cached ErrorInfo without
 * waiting or reporting again. cancel and the state queries go straight to the wrapped future.
 */
package com.qq.e.comm.plugin.dispatch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.ErrorInfo;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.report.queue.ReportQueue;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.ReportUtil2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ResponseFuture implements Future<ErrorInfo> {

    final Future inner;
    final RequestStep owner;
    final HttpRequest request;
    final DispatchContext ctx;
    /**
     * Null until the first get finishes; afterwards it is always set, because the finally block
     * fills it with the error code.
     */
    private ErrorInfo cachedResult;

    ResponseFuture(RequestStep step, Future nested, DispatchContext ctx, HttpRequest request) {
        this.owner = step;
        this.inner = nested;
        this.ctx = ctx;
        this.request = request;
    }

    @Override
    public ErrorInfo get() {
        // Waits up to ctx.timeout seconds.
        return get(ctx.timeout, TimeUnit.SECONDS);
    }

    //同步等待响应
    @Override
    public synchronized ErrorInfo get(long l, TimeUnit timeUnit) {
        //有缓存数据直接返回，代表该请求已经处理完了，请求流程不需要再一次处理
        if (cachedResult != null) {
            return cachedResult;
        }

        // Stays 0 only if a non-null response arrived and handleResponse returned. A null response
        // or any other throwable, including a CancellationException after cancel or an exception
        // from handleResponse, ends as -5006.
        int code = 0;//成功码
        try {
            //开始时间
            long start = System.currentTimeMillis();
            //阻塞等待请求的结果
            HttpResponse2 response = (HttpResponse2) inner.get(l, timeUnit);
            //用上面的开始时间和结束时间作为耗时进行上报
            DispatchStats.report(2300009, start, ctx);
            if (response != null) {
                //response有数据
                cachedResult = RequestStep.handleResponse(owner, response, ctx);
            } else {
                //response无数据上报异常
                code = -5006;
            }
        } catch (InterruptedException e) {
            //打断异常
            code = -5003;
        } catch (TimeoutException e) {
            //超时异常
            code = -5004;
        } catch (ExecutionException e) {
            //执行异常
            code = -5005;
        } catch (Throwable e) {
            //其他异常
            code = -5006;
        } finally {//执行处理完成之后
            String event = decrypt_string.decrypt(new int[]{35334,37,101,106,111,101,109,84,99,117,37});
            String subEvent = decrypt_string.decrypt(new int[]{37605,151,128,150,149,223,192,150});
            if (code != 0) {
                event = decrypt_string.decrypt(new int[]{28055,180,244,251,254,244,252,197,242,228,180});
                subEvent = decrypt_string.decrypt(new int[]{5820,206,217,207,204,156,129,129,156,210,201,208,208,144,217,206,206,211,206,255,211,216,217,134,153,207});
                ReportUtil2.reportResult(event, subEvent, code);
            } else {
                //上报结果
                ReportUtil2.reportResult(event, subEvent, RequestStep.resultCode(owner));
            }

            // Also covers handleResponse returning null with code 0, which yields ErrorInfo(0) and
            // the summary report.
            if (cachedResult == null) {
                DispatchStats.report(true, code, ctx);//统计汇总全部的无数据异常
                cachedResult = new ErrorInfo(code);
            }
        }

        //处理缓存上报
        if (code == 0 && (cachedResult.code == 200 || NetworkUtil.isRedirectCode(cachedResult.code))) {// report at this point if success
            // Only a completed request with HTTP 200 or a redirect code counts as success and
            // re-enables the queue.
            ReportQueue.enable();//恢复日志上报
        } else if (code == 0) {
            // The request finished but with another HTTP code, such as 404, so that code is queued
            // with the URL and query parameters; the failures below queue the negative code
            // instead.
            ReportQueue.report(ctx.ad, request.getUrl(), request.getQueryParams(), cachedResult.code);
        } else {
            //异常信息进行上报
            ReportQueue.report(ctx.ad, request.getUrl(), request.getQueryParams(), code);
        }
        return cachedResult;
    }

    @Override
    public boolean cancel(boolean b) {
        return inner.cancel(b);
    }

    @Override
    public boolean isCancelled() {
        return inner.isCancelled();
    }

    @Override
    public boolean isDone() {
        return inner.isDone();
    }
}
