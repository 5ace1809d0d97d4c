package com.vivo.mobilead.net;

/**
 * Receives the parsed result of a request that succeeded.
 */
public interface RequestCallback<T> {
    void onResult(T result);
}
