package com.ss.android.downloadlib.exception;

/** Thrown in debuggable builds for an exception the library reported, so that it is seen. */
public class ReportedException extends RuntimeException {
    public ReportedException(Throwable cause) {
        super(cause);
    }
}
