package com.bytedance.sdk.component.ci;

/**
 * Receives the result of an image load.
 */
public interface ResponseCallback {
    void onSuccess(ImageResponse result);

    void onFailure(int code, String message, Throwable throwable);

    default void onResult(ImageResponse result) {
        onSuccess(result);
    }

    default void onError(int code, String message, Throwable throwable) {
        onFailure(code, message, throwable);
    }
}
