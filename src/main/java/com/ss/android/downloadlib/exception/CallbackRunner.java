package com.ss.android.downloadlib.exception;

public interface CallbackRunner {
}
