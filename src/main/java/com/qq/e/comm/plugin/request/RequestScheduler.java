/*
 * Runs HttpRequests on a shared pool of worker threads, taking waiting tasks in priority order.
 * submit and submitWithPriority return a Future with no listener, so a failure surfaces from
 * Future.get. enqueue and enqueueOn attach an HttpListener that receives the response or the
 * exception instead. Each task builds an interceptor list for its request, optional stages first
 * and HttpExecutor last, and runs it through an InterceptorChain starting at index 0.
 */
package com.qq.e.comm.plugin.request;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.http.CacheInterceptor;
import com.qq.e.comm.plugin.http.HttpExecutor;
import com.qq.e.comm.plugin.http.Interceptor;
import com.qq.e.comm.plugin.http.QuicNetworkTask;
import com.qq.e.comm.plugin.http.StatReporter;
import com.qq.e.comm.plugin.http.TimeoutInterceptor;
import com.qq.ads.comm.plugin.util.AdRequestConfig;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.Stats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestScheduler implements RequestPriority {
    private static final RequestPriority instance = new RequestScheduler();
    private PriorityBlockingQueue<Runnable> taskQueue;
    private final ExecutorService executor;

    private RequestScheduler() {
        // The queue is unbounded, and 15 is only its initial capacity. ThreadPoolExecutor
        // therefore never grows past the core of 5 threads, and the maximum of 10 is not used.
        taskQueue = new PriorityBlockingQueue<Runnable>(15);
        executor =
                new ThreadPoolExecutor(5, 10, 180,
                        TimeUnit.SECONDS, taskQueue,
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable runnable) {
                                return new Thread(runnable, decrypt_string.decrypt(new int[]{
                                        49291, 204, 207, 223, 212, 197, 206, 223, 212, 223, 195, 217, 206, 202, 207
                                }));
                            }
                        });
    }

    public static RequestPriority getInstance() {
        return instance;
    }

    private static class RequestCallable implements Callable<HttpResponse2> {
        final HttpRequest request;
        final HttpListener listener;

        public RequestCallable(HttpRequest request) {
            this(request, null);
        }

        public RequestCallable(HttpRequest request, HttpListener listener) {
            this.request = request;
            this.listener = listener;
        }

        private HttpResponse2 executeRequest() throws Exception {
            List<Interceptor> interceptors = new ArrayList<Interceptor>();
            // StatReporter is added only in debuggable apps.
            if (AppInfoUtil.isDebuggable()) {
                interceptors.add(new StatReporter());
            }
            // A request that allows QUIC gets the QUIC interceptor only when the config enables
            // it; otherwise its QUIC flag is cleared.
            if (request.isQuicAllowed()) {
                if (AdRequestConfig.getInstance().isQuicEnabled()) {
                    interceptors.add(new QuicNetworkTask());
                    Stats.report(9130015);
                } else {
                    request.setQuicAllowed(false);
                }
            }
            Map<String, String> headers = request.getHeaders();
            // The cache and timeout interceptors are added only when the request carries the
            // matching header. Added in this order, they run before HttpExecutor, which is
            // appended last.
            if (headers != null && headers.get(decrypt_string.decrypt(new int[]{59795, 218, 210, 192, 204, 193, 214, 194, 204, 199, 202, 195, 214})) != null) {
                interceptors.add(new CacheInterceptor());
            }
            headers = request.getHeaders();
            if (headers != null && headers.get(decrypt_string.decrypt(new int[]{29670, 168, 163, 178, 185, 181, 178, 180, 167, 178, 163, 161, 191})) != null) {
                interceptors.add(new TimeoutInterceptor());
            }
            interceptors.add(new HttpExecutor());
            InterceptorChain chain = new InterceptorChain(0, interceptors, request);
            return chain.proceed(request);
        }

        @Override
        public HttpResponse2 call() throws Exception {
            Exception exception = null;
            HttpResponse2 response = null;
            try {
                response = this.executeRequest();
            } catch (Exception e) {
                exception = e;
            }
            // On success the listener sees the response first; when shouldClose is set, the
            // response is closed as soon as onResponse returns.
            if (exception == null) {
                if (listener != null) {
                    listener.onResponse(request, response);
                }
                if (request.shouldClose()) {
                    response.close();
                }
            } else {
                if (response != null) {
                    response.close();
                }
                // With a listener, the exception is consumed and call returns null. Without one it
                // is rethrown, so Future.get throws an ExecutionException wrapping it.
                if (listener != null) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{58545, 255, 212, 197, 198, 222, 195, 218, 242, 221, 216, 212, 223, 197, 244, 201, 210, 212, 193, 197, 216, 222, 223}), exception);
                    listener.onException(request, exception);
                } else {
                    throw exception;
                }
            }
            return response;
        }
    }

    @Override
    public Future<HttpResponse2> submit(HttpRequest request) {
        return submitWithPriority(request, HttpConstants.DEFAULT_PRIORITY);
    }

    @Override
    public Future<HttpResponse2> submitWithPriority(HttpRequest request, HttpConstants priority) {
        // The task is Comparable so it can sit in the PriorityBlockingQueue. ThreadPoolExecutor
        // queues the task object itself whenever all core threads are busy.
        PrioritizedFutureTask<HttpResponse2> ft = new PrioritizedFutureTask<HttpResponse2>(new RequestCallable(request), priority);
        executor.execute(ft);
        SdkLogger.log(decrypt_string.decrypt(new int[]{50971, 74, 110, 126, 110, 126, 72, 114, 97, 126, 33}) + taskQueue.size(), new Object[0]);
        return ft;
    }

    @Override
    public void enqueue(HttpRequest request, HttpConstants priority, HttpListener listener) {
        enqueueOn(request, priority, listener, executor);
    }

    public void enqueueOn(HttpRequest request, HttpConstants priority, HttpListener listener, Executor executor) {
        // With a null executor the request is dropped after a log line, and the listener is never
        // called.
        if (executor == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{
                    4054, 133, 163, 180, 187, 191, 162, 246, 176, 183, 191, 186, 179, 178, 246, 176,
                    185, 164, 246, 184, 185, 246, 179, 174, 179, 181, 163, 162, 185, 164
            }));
            return;
        }
        PrioritizedFutureTask<HttpResponse2> ft = new PrioritizedFutureTask<HttpResponse2>(new RequestCallable(request, listener), priority);
        executor.execute(ft);
        // The logged size always comes from this scheduler's own queue, even when another executor
        // took the task.
        SdkLogger.log(decrypt_string.decrypt(new int[]{37547, 250, 222, 206, 222, 206, 248, 194, 209, 206, 145}) + taskQueue.size(), new Object[0]);
    }

    private static class PrioritizedFutureTask<T> extends FutureTask<T> implements Comparable<PrioritizedFutureTask<T>> {
        private final HttpConstants priority;

        public PrioritizedFutureTask(Callable<T> httpResponse2Callable, HttpConstants priority) {
            super(httpResponse2Callable);
            this.priority = priority;
        }

        @Override
        public int compareTo(PrioritizedFutureTask<T> another) {
            // A null other task sorts this one after it.
            if (another == null) {
                return 1;
            }
            // Smaller getPriority values run first: for priorities 1 and 3 the result is -2, so
            // the task with 1 leaves the queue first. Tasks that are already running are not
            // reordered.
            return this.priority.getPriority() - another.priority.getPriority();
        }
    }
}
