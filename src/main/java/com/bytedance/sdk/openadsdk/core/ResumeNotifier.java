package com.bytedance.sdk.openadsdk.core;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners that an activity of the app came to the foreground. */
public class ResumeNotifier {
    private static final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    private ResumeNotifier() {
    }

    public static void addListener(Runnable listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public static void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public static void notifyResumed() {
        for (Runnable listener : listeners) {
            try {
                listener.run();
            } catch (Throwable ignored) {
            }
        }
    }
}
