package com.ss.android.socialbase.downloader.impls;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells registered hooks that a download finished (for example to start queued work). */
public final class DownloadCompleteNotifier {
    private static final DownloadCompleteNotifier INSTANCE = new DownloadCompleteNotifier();
    private final CopyOnWriteArrayList<Runnable> hooks = new CopyOnWriteArrayList<>();

    private DownloadCompleteNotifier() {
    }

    public static DownloadCompleteNotifier getInstance() {
        return INSTANCE;
    }

    public void addHook(Runnable hook) {
        if (hook != null) {
            hooks.addIfAbsent(hook);
        }
    }

    public void removeHook(Runnable hook) {
        hooks.remove(hook);
    }

    public void onDownloadComplete() {
        for (Runnable hook : hooks) {
            hook.run();
        }
    }
}
