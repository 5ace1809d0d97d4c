package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;

/** Reading or writing buffers stopped because the download was stopped or the pool closed. */
public class InterruptedWriteException extends BaseException {
    public InterruptedWriteException(String message) {
        super(1068, message);
    }
}
