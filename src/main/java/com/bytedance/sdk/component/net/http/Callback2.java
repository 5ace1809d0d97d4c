package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.f.http.Response2;

import java.io.IOException;

/** Hears how an enqueued call ended: a response (of any status) or a failure to get one. */
public interface Callback2 {
    void onFailure(Call2 call, IOException e);

    void onResponse(Call2 call, Response2 response) throws IOException;
}
