package com.ralnevan.insight.storage;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.runtime.KeyChecker;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes a timestamped marker file, at most once per process.
 */
public final class StartupGuard {

    private static AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Creates the marker file on the first call only; later calls return false.
     */
    public static boolean acquireOnce() {

        // The lock makes check and set one step, so only one caller gets through. The flag is set
        // before the file is made, so a failed attempt is not retried in this process.
        synchronized (running) {
            if (running.get()) {
                return false;
            }
            running.set(true);
        }

        return createMarkerFile();
    }

    /**
     * Returns false when KeyChecker is not ready or on any error. The name carries the current
     * milliseconds, so each direct call adds a new file and skips the once-only guard.
     */
    public static boolean createMarkerFile() {
        if (!KeyChecker.isReady()) {
            return false;
        }
        try {
            File dir = AppContext.getApplication().getFilesDir();
            dir = new File(dir, com.common.decrypt_string.decrypt(new int[]{21649, 240, 225, 252, 248, 255, 226, 248, 246, 249, 229, 190, 242, 227, 240, 226, 249, 210, 254, 252, 252, 240, 255, 245}));
            dir.mkdirs();
            File marker = new File(dir, com.common.decrypt_string.decrypt(new int[]{28473, 9, 102})
                    + System.currentTimeMillis());
            marker.createNewFile();
        } catch (Throwable ignored) {
            return false;
        }
        return true;
    }

    /** Whether this process already took the startup guard. */
    public static boolean getState() {
        return running.get();
    }
}
