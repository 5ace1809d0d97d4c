package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/**
 * A download had to stop: the cached file no longer matches the server's content.
 */
public class InterruptedDownloadException extends Exception {
    public InterruptedDownloadException() {
        super();
    }

    public InterruptedDownloadException(String message) {
        super(message);
    }

    public InterruptedDownloadException(Throwable cause) {
        super(cause);
    }
}
