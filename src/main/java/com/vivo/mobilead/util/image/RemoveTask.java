package com.vivo.mobilead.util.image;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Forgets a finished download so the next load of its url starts afresh.
 */
class RemoveTask extends SafeRunnable {
    private final LoadRunnable load;

    RemoveTask(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        ImageLoader2.tasks.remove(load.url);
    }
}
