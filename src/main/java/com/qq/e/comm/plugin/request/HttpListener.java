package com.qq.e.comm.plugin.request;

import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;

/** Told the outcome of a request that RequestScheduler ran. */
public interface HttpListener {
    /** Some listeners take the response under onSuccess: onResponse hands on to it. */
    default void onResponse(HttpRequest request, HttpResponse2 response) {
        onSuccess(request, response);
    }

    default void onSuccess(HttpRequest request, HttpResponse2 response) {
    }

    /** Some listeners take the failure under onError: onException hands on to it. */
    default void onException(HttpRequest request, Exception e) {
        onError(request, e);
    }

    default void onError(HttpRequest request, Exception e) {
    }
}
