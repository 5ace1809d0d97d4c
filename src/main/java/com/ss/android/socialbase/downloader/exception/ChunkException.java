package com.ss.android.socialbase.downloader.exception;

/** A chunk of a segmented download can not go on (its range or response does not fit). */
public class ChunkException extends BaseException {
    public ChunkException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
