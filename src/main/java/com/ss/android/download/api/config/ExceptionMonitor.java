package com.ss.android.download.api.config;

import com.ss.android.download.api.listener.ExceptionListener;

/** Takes exceptions the library caught, with a note on where; it can stand as the ExceptionListener. */
public interface ExceptionMonitor extends ExceptionListener {
    void monitorException(Throwable throwable, String msg);

    @Override
    default void onException(Throwable throwable, String message) {
        monitorException(throwable, message);
    }
}
