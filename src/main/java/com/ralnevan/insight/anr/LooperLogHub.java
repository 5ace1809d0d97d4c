/*
 * Turns the main looper's message log lines into start and end events for registered LogListener
 * objects. install() builds a Printer that sends lines starting with '>' to dispatch as starts and
 * lines starting with '<' as ends, then hands it to PrinterHook, whose install must run before
 * addPrinter. dispatch stores shared wall-clock and thread CPU times on LogListener before
 * notifying, and uses each listener's inProgress flag to pair starts with ends.
 */
package com.ralnevan.insight.anr;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听 Looper 的 message 派发与结束
 */
public final class LooperLogHub {
    private static final CopyOnWriteArrayList<LogListener> listeners = new CopyOnWriteArrayList<>();
    private static Printer printer;
    private static volatile boolean enabled = false;
    private static volatile boolean initialized;

    /**
     * Calls after the first return at once instead of adding another printer.
     */
    public static void install() {
        if (initialized) {
            return;
        }
        initialized = true;
        printer = new Printer() {
            @Override
            public void println(String x) {
                if (TextUtils.isEmpty(x)) {
                    return;
                }
                // Lines with any other first character are ignored.
                if (x.charAt(0) == '>') {
                    dispatch(true, x);
                } else if (x.charAt(0) == '<') {
                    dispatch(false, x);
                }
            }
        };

        PrinterHook.install();
        PrinterHook.addPrinter(printer);
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per line.
     */
    public static void addListener(LogListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void dispatch(boolean start, final String log) {
        // Both times are overwritten on every line, so onEnd sees the time at which the message
        // finished.
        LogListener.wallStart = System.nanoTime() / 1000000;
        LogListener.cpuStart = SystemClock.currentThreadTimeMillis();
        final List<LogListener> list = listeners;
        for (int i = 0; i < list.size(); i++) {
            final LogListener listener = list.get(i);
            if (listener != null && listener.isEnabled()) {
                final boolean inProgress = listener.inProgress;
                if (start) {
                    if (!inProgress) {
                        listener.onStart(log);
                    }

                } else {
                    if (inProgress) {
                        listener.onEnd(log);
                    }
                }
            } else if (!start && listener.inProgress) {
                // A disabled listener still in progress gets a closing onEnd so its message is not
                // left open.
                listener.onEnd(com.common.decrypt_string.decrypt(new int[]{44553}));
            }
        }
    }

    public interface LogMarkers {
        String startMarker();

        String endMarker();

        String tagName();
    }
}
