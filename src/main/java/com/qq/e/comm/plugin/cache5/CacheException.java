package com.qq.e.comm.plugin.cache5;

/** A failure of the local video cache proxy. */
public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
