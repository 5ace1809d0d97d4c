/*
 * Puts a multiplexing Printer on the main Looper so that several printers can receive each message
 * log line. install() creates the PrinterMux, keeps the printer already set on the main Looper,
 * read by reflection, as its first target, and attaches the mux only when AppContext reports that
 * monitoring is enabled. addPrinter only queues printers, and the mux moves them into its live
 * list at the next start line. install must run before addPrinter, because addPrinter dereferences
 * dispatcher.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import com.ralnevan.insight.AppContext;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class PrinterHook {
    private static Printer mainPrinter;
    private static PrinterMux dispatcher;
    private static boolean started;
    /**
     * Above this many printers the mux logs an error on every line but still forwards to all of
     * them. For example, the original printer plus five added ones makes six.
     */
    private static int maxListeners = 5;

    public static void install() {
        if (started) {
            return;
        }
        started = true;
        dispatcher = new PrinterMux();
        mainPrinter = findMainPrinter();
        // If reflection failed, any printer set earlier stops receiving lines once the mux
        // replaces it.
        if (mainPrinter != null) {
            dispatcher.printers.add(mainPrinter);
        }
        // When monitoring is off, the mux exists and accepts printers but is never attached, so
        // nothing is forwarded.
        if (AppContext.isLooperMonitorEnabled()) {
            Looper.getMainLooper().setMessageLogging(dispatcher);
        }
    }

    public static void addPrinter(Printer printer) {
        // Only the queue is checked here; printers that are already live are skipped at merge
        // time.
        if (printer != null && !dispatcher.queued.contains(printer)) {
            dispatcher.queued.add(printer);
            dispatcher.dirty = true;
        }
    }

    public static interface PrinterHookListener {

    }


    /**
     * Reads the printer already installed on the main looper via reflection, or null on failure.
     */
    private static Printer findMainPrinter() {
        String className = decrypt_string.decrypt(new int[]{46871, 118, 121, 115, 101, 120, 126, 115, 57, 120, 100, 57, 91, 120, 120, 103, 114, 101});
        Printer printer;
        try {
            Class<?> ownerClass = Class.forName(className);
            String fieldName = decrypt_string.decrypt(new int[]{18109, 208, 241, 210, 218, 218, 212, 211, 218});
            Field printerField = ownerClass.getDeclaredField(fieldName);
            printerField.setAccessible(true);
            printer = (Printer) printerField.get(Looper.getMainLooper());

        } catch (Exception e) {
            return null;
        }
        return printer;
    }

    static final class PrinterMux implements Printer {
        final List<Printer> printers = new ArrayList<>();
        private final List<Printer> pending = new ArrayList<>();
        final List<Printer> queued = new ArrayList<>();
        private boolean flushing = false;
        boolean dirty = false;

        public void println(String x) {
            if (TextUtils.isEmpty(x)) {
                return;
            }
            // Queued printers join only on a start line, so a new printer does not first see an
            // end line whose start it missed.
            if (x.charAt(0) == '>' && this.dirty) {
                for (Printer printer : queued) {
                    if (!printers.contains(printer)) {
                        printers.add(printer);
                    }
                }
                queued.clear();
                dirty = false;
            }
            if (printers.size() > maxListeners) {
                Log.e(com.common.decrypt_string.decrypt(new int[]{64256, 76, 111, 111, 112, 101, 114, 80, 114, 105, 110, 116, 101, 114, 85, 116, 105, 108, 115}),
                        com.common.decrypt_string.decrypt(new int[]{4157, 74, 79, 92, 77, 77, 88, 79, 29, 94, 82, 83, 73, 92, 84, 83, 78, 29, 73, 82, 82, 29, 80, 92, 83, 68, 29, 77, 79, 84, 83, 73, 88, 79, 17, 77, 81, 88, 92, 78, 88, 29, 94, 85, 88, 94, 86, 29, 84, 91, 29, 73, 85, 88, 29, 72, 78, 88, 81, 88, 78, 78, 29, 77, 79, 84, 83, 73, 88, 79, 29, 85, 92, 75, 88, 29, 95, 88, 88, 83, 29, 79, 88, 80, 82, 75, 88, 89}));
            }

            // Null entries are skipped rather than failing the whole line.
            for (Printer printer : printers) {
                if (printer != null) {
                    printer.println(x);
                }
            }
        }
    }

}
