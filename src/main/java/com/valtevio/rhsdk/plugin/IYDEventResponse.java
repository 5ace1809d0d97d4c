package com.valtevio.rhsdk.plugin;

/**
 * The outcome of an SDK request: the parsed result, or a result code with a message.
 */
public interface IYDEventResponse<T> {
    void onSucceed(T result);

    void onFailed(int code, String message);
}
