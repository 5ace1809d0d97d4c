/*
 * Wraps an existing android.util.Printer, passing each line on to it unchanged. It then turns the
 * looper's dispatch markers into start and end callbacks on the listeners held by a
 * LooperPrinterHook.
 */
package com.qq.e.comm.plugin.diagnostic;

import android.text.TextUtils;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

class LogForwarder implements Printer {

    private static final String TAG = "h";
    private final LooperPrinterHook registry;
    private final Printer delegate;

    public LogForwarder(LooperPrinterHook stats, Printer printer) {
        this.registry = stats;
        this.delegate = printer;
    }

    /**
     * Calls each non-null listener in the order getListeners returns them; null entries are
     * skipped rather than ending the loop.
     */
    public void notifyBegin() {
        for (LooperPrinterHook.DispatchListener sm : registry.getListeners()) {
            if (sm != null) {
                sm.onDispatchStart();
            }
        }
    }

    public void notifyEnd() {
        for (LooperPrinterHook.DispatchListener sm : registry.getListeners()) {
            if (sm != null) {
                sm.onDispatchEnd();
            }
        }
    }

    /**
     * Returns the printer given at construction, which may be null.
     */
    public Printer getDelegate() {
        return delegate;
    }

    @Override
    public void println(String x) {
        // The wrapped printer gets every line first, including empty ones, so its output does not
        // depend on what happens below.
        if (delegate != null) {
            delegate.println(x);
        }
        // Empty or null lines stop here, which also keeps charAt(0) from failing.
        if (TextUtils.isEmpty(x)) {
            return;
        }

        // Only the first character decides which callback runs: the looper prints '>' before it
        // dispatches a message and '<' after; any other line is just logged.
        if (x.charAt(0) == '>') {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{2772,164,166,189,186,160,184,186,238,244,153,177,167,167,181,179,177,244,86992,98002,88217}));
            notifyBegin();
        } else if (x.charAt(0) == '<') {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{63466,154,152,131,132,158,134,132,208,202,167,143,153,153,139,141,143,202,110318,99308,100665,102581}));
            notifyEnd();
        } else {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{448,176,178,169,174,180,172,174,250,224,91168,91272,96068,93256,90543}));
        }
    }
}
