/*
 * Watches a path with FileObserver and reacts to files whose name contains a fixed substring. When
 * such a file is closed after writing, it reports once through LogFileParser.tryReport with code
 * 200 and a tag made of a fixed prefix plus the event path. The enabled flag then drops every
 * event until a ResetTask thread sleeps 5000 ms and sets the flag back to true.
 */
package com.bytedance.anr.monitor;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.pool.SdkThread;
import com.common.decrypt_string;

public class TraceFileObserver extends FileObserver {

    private final int timeoutMs = 5000;
    private final LogFileParser callback;
    /**
     * Volatile because it is written by the ResetTask thread and read where the observer's events
     * are delivered.
     */
    private volatile boolean enabled = true;

    public TraceFileObserver(LogFileParser callback, String path, int mask) {
        super(path, mask);

        // super has already run with the path at this point, because the super call must come
        // first in a constructor.
        if(callback == null || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{
                    45112, 72, 89, 74, 89, 85, 75, 24, 81, 75, 24, 86, 87, 76, 24, 74, 81, 95, 80,
                    76, 24, 72, 89, 76, 80, 24, 81, 75, 24, 86, 77, 84, 84, 24, 87, 74, 24, 121,
                    118, 106, 117, 89, 86, 89, 95, 93, 74, 24, 81, 75, 24, 86, 77, 84, 84
            }));
        }

        this.callback = callback;
    }

    @Override
    public void onEvent(int event, String path) {
        if (!enabled) {
            return;
        }

        // Report once, then stay disabled until the reset thread re-enables it
        if (event == FileObserver.CLOSE_WRITE && !TextUtils.isEmpty(path) && path.contains(decrypt_string.decrypt(new int[]{
                58675, 71, 65, 82, 80, 86
        })) && callback != null) {
            // The flag is cleared before reporting, so events that arrive during the report are
            // dropped. The result of tryReport is not checked, so a failed report still starts the
            // quiet period.
            this.enabled = false;
            callback.tryReport(200,decrypt_string.decrypt(new int[]{
                    46849, 46, 101, 96, 117, 96, 46, 96, 111, 115, 46
            })+path,80);
            // Each accepted event starts its own new thread.
            new ResetTask(5000).start();
        }
    }

    private final class ResetTask extends SdkThread {
        private int sleepMs;

        ResetTask(int sleepMs) {
            super(decrypt_string.decrypt(new int[]{
                    54858, 11, 4, 24, 12, 35, 38, 47, 5, 40, 57, 47, 56, 60, 47, 56, 110, 24, 47,
                    57, 62, 43, 56, 62, 7, 37, 36, 35, 62, 37, 56, 30, 34, 56, 47, 43, 46
            }));
            this.sleepMs = sleepMs;
        }

        @Override
        public void run() {
            // SystemClock.sleep does not throw InterruptedException, so the thread always finishes
            // the full wait before re-enabling.
            SystemClock.sleep(sleepMs);
            enabled = true;
        }
    }
}
