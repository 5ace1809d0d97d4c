package com.bytedance.sdk.component.imageloader;

import com.bytedance.sdk.component.imageloader.net.FetchRequest;

/** Fetches the bytes of an image. */
public interface Fetcher<T extends NetworkResponse> {
    T call(FetchRequest request);
}
