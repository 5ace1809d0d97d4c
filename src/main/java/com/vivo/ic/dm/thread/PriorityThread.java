/*
 * Thread subclass that drops itself to Android background priority as it starts running, when the
 * shared priorityEnabled flag is set, and then runs as a plain Thread would. Its constructors only
 * pass their arguments on to Thread's.
 */
package com.vivo.ic.dm.thread;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

public class PriorityThread extends Thread {

    private static final String TAG = "BackgroundThread";

    /**
     * Public and mutable; each thread reads it when it starts running, and NamedHandlerThread
     * reads it at construction.
     */
    public static boolean priorityEnabled = false;

    public PriorityThread() {
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(String threadName) {
        super(threadName);
    }

    public PriorityThread(ThreadGroup group, String threadName) {
        super(group, threadName);
    }

    public PriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
        super(group, runnable, threadName, stackSize);
    }

    @Override
    public void run() {
        // setThreadPriority with no thread id applies to the calling thread, which is this one
        // because run is executing on it.
        if(priorityEnabled) {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(decrypt_string.decrypt(new int[]{6439, 101, 70, 68, 76, 64, 85, 72, 82, 73, 67, 115, 79, 85, 66,
                        70, 67}), decrypt_string.decrypt(new int[]{46811, 168, 190, 175, 143, 179, 169, 190, 186, 191, 139,
                        169, 178, 180, 169, 178, 175, 162, 251, 157, 186, 178, 183, 251}) + e.getMessage());
            }
        }
        super.run();
    }
}
