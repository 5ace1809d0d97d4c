package com.ss.android.socialbase.downloader.exception;

public class ChunkException extends com.ss.android.socialbase.downloader.exception.BaseException {
}
