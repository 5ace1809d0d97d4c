package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;

/**
 * One stage of running a request. A stage either answers itself or hands the request on through
 * the chain. Stages do their work under intercept or load; intercept hands on to load.
 */
public interface Interceptor {
    /** The rest of the stages, from the current one on. */
    interface Chain {
        HttpRequest request();

        default HttpRequest getRequest() {
            return request();
        }

        HttpResponse2 proceed(HttpRequest request) throws Exception;
    }

    default HttpResponse2 intercept(Chain chain) throws Exception {
        return load(chain);
    }

    default HttpResponse2 load(Chain chain) throws Exception {
        return chain.proceed(chain.request());
    }
}
