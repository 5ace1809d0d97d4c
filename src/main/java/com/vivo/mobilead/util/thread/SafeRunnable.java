package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VADLog;

/**
 * A runnable whose body cannot break the thread it runs on: whatever {@link #safelyRun()} throws
 * is logged and dropped.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            VADLog.print(t);
        }
    }

    public abstract void safelyRun();
}
