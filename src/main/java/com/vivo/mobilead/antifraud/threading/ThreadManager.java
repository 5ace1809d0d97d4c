/*
 * Keeps one shared set of background HandlerThreads, one for each type code 1, 2, 4, 6 and 7, and
 * registers the main thread under type 3, so callers can post Runnables to a thread by its type.
 * The constructor starts the threads and fills two maps: thread id to type, and type to Handler.
 * getInstance creates the shared instance on first use. destroy stops every looper except the main
 * one and clears both maps, so the next getInstance builds a fresh set. A post to a type with no
 * handler is dropped without any error.
 */
package com.vivo.mobilead.antifraud.threading;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ThreadManager {
    static private String tag = "sm";
    static private int typeOne = 1;
    static private int typeTwo = 2;
    static private int typeThree = 3;
    static private int typeFour = 4;
    static private int typeSix = 6;
    static private int typeSeven = 7;
    /**
     * Type 3 is left out because the constructor maps it to the main looper instead of a new
     * thread.
     */
    static private int[] threadTypes = {typeOne, typeTwo, typeFour, typeSix, typeSeven};
    private Map<Long, Integer> threadTypeById = new HashMap<Long, Integer>();
    private SparseArray<Handler> handlerByType = new SparseArray<>();
    static private ThreadManager instance = null;

    /**
     * The map value is unboxed, so an id with no entry throws NullPointerException; getCurrentType
     * returns 0 in that case instead.
     */
    private int typeOfThread(long id) {
        return this.threadTypeById.get(id);
    }

    public static synchronized void destroy() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            for (Map.Entry entry : instance.threadTypeById.entrySet()) {
                // The main thread is skipped because its looper must not be quit.
                if (((Long) entry.getKey()).longValue() != mainHandler.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler((Integer) entry.getValue());
                    handler.removeCallbacksAndMessages(null);
                    // From API 18, quitSafely still runs messages that are already due before it
                    // stops. Older releases use quit, which drops them.
                    if (Build.VERSION.SDK_INT >= 18) {
                        handler.getLooper().quitSafely();
                        continue;
                    }
                    handler.getLooper().quit();
                }
            }
            instance.threadTypeById.clear();
            instance.handlerByType.clear();
            // Clearing the field makes the next getInstance start new threads rather than reuse
            // the quit loopers.
            instance = null;
        }
    }

    public static ThreadManager getInstance() {
        ThreadManager current;
        synchronized (ThreadManager.class) {
            if (instance == null) {
                synchronized (ThreadManager.class) {
                    if (instance == null) {
                        instance = new ThreadManager();
                    }
                }
            }
            current = instance;
        }

        return current;
    }

    private ThreadManager() {
        for (int typeOne : threadTypes) {
            int type = typeOne;
            // Each thread name is a decoded prefix followed by its type number.
            HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{46520, 203, 213, 149, 204, 208, 202, 221, 217, 220, 149}) + type);
            // The thread must be started first; getLooper returns null for a thread that has not
            // started.
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            this.threadTypeById.put(handlerThread.getLooper().getThread().getId(), Integer.valueOf(type));
            this.handlerByType.put(type, handler);
        }
        // The main thread is registered as type 3
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.threadTypeById.put(mainHandler.getLooper().getThread().getId(), 3);
        this.handlerByType.put(3, mainHandler);
    }

    public final int getCurrentType() {
        // Only the main thread and this manager's own threads have an entry here; any other thread gets 0.
        Integer type = this.threadTypeById.get(Thread.currentThread().getId());
        return type != null ? type : 0;
    }

    public final Handler getHandler(int type) {
        return this.handlerByType.get(type);
    }

    public final void post(Runnable r, int type) {
        this.postToType(r, type, false, 0L, false);
    }

    public final void postDelayed(Runnable r, int type, long delay, boolean cancelExisting) {
        this.postToType(r, type, false, delay, cancelExisting);
    }

    /**
     * When isRemove is true, pending posts of the same Runnable on that handler are removed first.
     * For example, calling postDelayed(r, 1, 500, true) twice leaves only the second run queued.
     * When atFrontOfQueue is true, timeDelay is ignored.
     */
    public final void postToType(Runnable r, int type, boolean atFrontOfQueue, long timeDelay, boolean isRemove) {
        Handler handler = this.getHandler(type);
        if (handler == null) {
            return;
        }
        if (isRemove) {
            handler.removeCallbacks(r);
        }

        if (!atFrontOfQueue) {
            handler.postDelayed(r, timeDelay);
        } else {
            handler.postAtFrontOfQueue(r);
        }
    }
}
