package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/**
 * The proxy stopped because the network or the request was cancelled.
 */
public class NetworkException extends Exception {
    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
