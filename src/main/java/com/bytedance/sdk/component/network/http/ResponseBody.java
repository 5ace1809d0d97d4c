package com.bytedance.sdk.component.network.http;

import com.bytedance.sdk.component.net.http.ResponseBody2;

/** The body of a backend's response. */
public abstract class ResponseBody extends ResponseBody2 {
}
