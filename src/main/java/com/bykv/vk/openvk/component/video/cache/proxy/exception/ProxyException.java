package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/**
 * Writing to the player's socket failed (the player went away).
 */
public class ProxyException extends Exception {
    public ProxyException() {
        super();
    }

    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(Throwable cause) {
        super(cause);
    }
}
