package com.efs.sdk.base.core.cache;

import java.io.File;

/** Takes every non-empty cached log file; a round is under way from the first file taken to finish(). */
public class LogFileFilter implements IFileFilter {
    private volatile boolean running;

    @Override
    public boolean accept(File file) {
        boolean ok = file.isFile() && file.length() > 0;
        if (ok) {
            running = true;
        }
        return ok;
    }

    @Override
    public boolean hasTask() {
        return running;
    }

    @Override
    public void finish() {
        running = false;
    }
}
