package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/**
 * One source URL failed (an I/O failure of that URL); the proxy moves on to the next.
 */
public class DownloadException extends java.io.IOException {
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
