package com.bytedance.sdk.component.f.http;

import com.bytedance.sdk.component.net.http.Callback2;

import java.io.IOException;

/** One request ready to run, at most once: now (execute) or on the client's dispatcher (enqueue). */
public interface Call2 {
    Request2 request();

    Response2 execute() throws IOException;

    void enqueue(Callback2 callback);

    void cancel();

    boolean isCanceled();
}
