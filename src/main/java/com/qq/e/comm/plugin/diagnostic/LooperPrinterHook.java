/*
 * Takes over a looper's message-logging printer so dispatch listeners can be attached to that
 * looper. Only one hook exists at a time: the first looper passed to getInstance is the one
 * hooked. The constructor reads the looper's current printer by reflection and installs a
 * LogForwarder built from this hook and that printer. Listener changes run on the looper's own
 * thread, posted through a handler when called from elsewhere. release() hands back the
 * forwarder's delegate, clears the listeners and drops the singleton.
 */
package com.qq.e.comm.plugin.diagnostic;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ReflectUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class LooperPrinterHook {
    private static final String TAG = "g";
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built hook to other
     * threads.
     */
    private static volatile LooperPrinterHook instance;
    private final Looper looper;
    private final Handler handler;
    /**
     * Copy-on-write set: a duplicate listener is kept once, and iteration sees a snapshot even
     * while listeners are added or removed.
     */
    private final Set<DispatchListener> listeners = new CopyOnWriteArraySet<DispatchListener>();
    private LogForwarder loggerHook;

    // Wraps the looper's current message printer unless it is already wrapped
    private void installPrinter() {
        Printer printer = null;
        // If the printer field is not found, printer stays null and a forwarder with no previous
        // printer is installed.
        Field field = ReflectUtil.getField(this.looper.getClass(), decrypt_string.decrypt(new int[]{13394, 63, 30, 61, 53, 53, 59, 60, 53}), false);
        if (field != null) {
            try {
                field.setAccessible(true);
                printer = (Printer)field.get((Object)this.looper);
                // Nothing is reinstalled when the looper already holds this hook's forwarder, or
                // any printer whose class name matches it, so forwarders are not wrapped inside
                // each other.
                if (printer == this.loggerHook && this.loggerHook != null) {
                    return;
                }
                if (printer != null && this.loggerHook != null && printer.getClass().getName().equals(this.loggerHook.getClass().getName())) {
                    return;
                }
            }
            catch (IllegalAccessException | ClassCastException exception) {
                // After a failed read, printer is still null and installation continues with no
                // previous printer.
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{57476, 246, 225, 247, 225, 240, 212, 246, 237, 234, 240, 225, 246, 190, 164, 226, 229, 237, 232, 225, 224}), exception);
            }
        }
        if (this.loggerHook != null) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{22635, 25, 14, 24, 14, 31, 59, 25, 2, 5, 31, 14, 25}));
        }
        // Any forwarder this instance made earlier is replaced; the new one wraps whatever printer
        // was read above.
        LogForwarder logForwarder = this.loggerHook = new LogForwarder(this, printer);
        this.looper.setMessageLogging((Printer)logForwarder);
    }

    public static LooperPrinterHook getInstance(Looper looper) {
        if (instance == null) {
            synchronized (LooperPrinterHook.class) {
                if (instance == null) {
                    // The looper argument matters only on first creation; later calls get the
                    // existing hook whatever looper they pass.
                    instance = new LooperPrinterHook(looper);
                }
            }
        }
        return instance;
    }

    private LooperPrinterHook(Looper looper) {
        this.looper = looper;
        this.handler = new Handler(looper);
        this.installPrinter();
    }

    public void release() {
        LogForwarder logForwarder = this.loggerHook;
        if (logForwarder != null) {
            this.looper.setMessageLogging((Printer)logForwarder.getDelegate());
        }
        // Clearing goes through the looper thread like add and remove, so it happens after adds
        // that were already posted.
        if (Thread.currentThread() != this.looper.getThread()) {
            this.handler.post(new Runnable(){

                @Override
                public void run() {
                    LooperPrinterHook.this.listeners.clear();
                }
            });
        } else {
            this.listeners.clear();
        }
        // The singleton is dropped at once, so a getInstance call right after creates a new hook
        // even if the old hook's clear is still pending.
        instance = null;
    }

    public void addListener(final DispatchListener dispatchListener) {
        // From another thread the add is only posted, so getListeners may not show the listener
        // until the looper runs that message.
        if (Thread.currentThread() != this.looper.getThread()) {
            this.handler.post(new Runnable(){

                @Override
                public void run() {
                    LooperPrinterHook.this.listeners.add(dispatchListener);
                }
            });
        } else {
            this.listeners.add(dispatchListener);
        }
    }

    public Set<DispatchListener> getListeners() {
        // Returns the live set itself, which the caller can iterate or change.
        return this.listeners;
    }

    public void removeListener(final DispatchListener dispatchListener) {
        if (Thread.currentThread() != this.looper.getThread()) {
            this.handler.post(new Runnable(){

                @Override
                public void run() {
                    LooperPrinterHook.this.listeners.remove(dispatchListener);
                }
            });
        } else {
            this.listeners.remove(dispatchListener);
        }
    }

    public interface DispatchListener {
        public void onDispatchStart();

        public void onDispatchEnd();
    }

}
