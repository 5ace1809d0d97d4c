/*
 * Wraps an HttpRequest as a ResponseTask and keeps a handle on it so executeGet can set the method
 * before running it.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.concurrent.ResponseTask;
import com.efs.sdk.base.http.HttpResponse;

public final class HttpResponseTask extends ResponseTask<HttpResponse> {
    public HttpRequest request;

    HttpResponseTask(HttpRequest httpRequest) {
        super(httpRequest);
        this.request = httpRequest;
    }

    public final HttpResponse executeGet() {
        // Overwrites any method set earlier.
        this.request.method = decrypt_string.decrypt(new int[]{62179, 147, 140, 144, 151});
        return execute();
    }
}
