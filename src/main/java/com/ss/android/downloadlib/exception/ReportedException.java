package com.ss.android.downloadlib.exception;

public class ReportedException extends com.ss.android.socialbase.downloader.exception.BaseException {
}
