package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/**
 * One source URL failed; the proxy moves on to the next.
 */
public class DownloadException extends Exception {
    public DownloadException() {
        super();
    }

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }
}
