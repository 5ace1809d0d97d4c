package com.vivo.mobilead.util.image;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Joins a load to the download already running for its url, so it hears that download's result.
 */
class DeliverCached extends SafeRunnable {
    private final LoadRunnable load;

    DeliverCached(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        ImageTask task = ImageLoader2.tasks.get(load.url);
        if (task != null) {
            task.addListener(load.listener);
        } else {
            // The download ended before this load could join it: start over.
            ImageLoader2.getInstance().load(load.url, load.listener);
        }
    }
}
