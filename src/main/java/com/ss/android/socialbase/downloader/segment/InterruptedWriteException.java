package com.ss.android.socialbase.downloader.segment;

public class InterruptedWriteException extends com.ss.android.socialbase.downloader.exception.BaseException {
}
