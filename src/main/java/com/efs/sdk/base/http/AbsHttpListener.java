package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.concurrent.Task;

/**
 * Listener of an HTTP task. onComplete routes a successful response to onSuccess and anything
 * else (including no response) to onError.
 */
public abstract class AbsHttpListener {
    public void onResponse(Task task, Object response) {
    }

    public void onComplete(Task task, Object result) {
        HttpResponse response = (HttpResponse) result;
        if (response != null && response.succ) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }

    public abstract void onSuccess(HttpResponse response);

    public abstract void onError(HttpResponse response);
}
