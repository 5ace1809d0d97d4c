/*
 * Polls for a condition and reports it through LogFileParser.tryReport. If a particular file
 * exists and is readable, it reports code 200 with a fixed tag; otherwise it reports code 100 with
 * a null tag. The running flag gates each poll: after a successful report, run does nothing until
 * resetRunnable clears the flag. The constructor starts everything by scheduling both the reset
 * and the repeated poll through LooperMonitor, so polling begins as soon as the object is built.
 */
package com.bytedance.anr.monitor;

import com.bytedance.init.runtime.LooperMonitor;
import com.bytedance.crash.core.runtime.RuntimeConfig;
import com.common.decrypt_string;

import java.io.File;

public class FlagChecker implements Runnable {

    private final LogFileParser listener;

    private long startTime;

    /**
     * Set true only after tryReport returns true, and set false only by resetRunnable.
     */
    private volatile boolean running = false;

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            running = false;
        }
    };

    FlagChecker(LogFileParser listener) {

        this.listener = listener;

        startTime = getLastModified();

        RuntimeConfig.configure(2L);
        // The reset is posted with a 4500 delay, which is shorter than the 5000 used for the
        // repeated poll.
        LooperMonitor.getInstance().postDelayed(4500L, resetRunnable);
        LooperMonitor.getInstance().postRepeated(5000L, this, 40, 5000L);
    }

    @Override
    public void run() {
        if (!this.running) {
            final int code;
            final String reportTag;
            if (isFlagFilePresent()) {
                code = 200;
                reportTag = decrypt_string.decrypt(new int[]{
                        24580, 43, 96, 101, 112, 101, 43, 101, 106, 118, 43, 112, 118, 101, 103, 97,
                        119, 42, 112, 124, 112
                });
            } else {
                reportTag = null;
                code = 100;
            }

            // A false return leaves running false, so the next poll tries again.
            if (listener.tryReport(code, reportTag, 25)) {
                running = true;
            }

        }
    }

    /**
     * Returns 0 when the file does not exist.
     */
    private long getLastModified() {
        File f = new File(decrypt_string.decrypt(new int[]{
                61600, 143, 196, 193, 212, 193, 143, 193, 206, 210, 143, 212, 210, 193, 195, 197,
                211, 142, 212, 216, 212
        }));
        if (f.exists()) {
            return f.lastModified();
        }
        return 0L;
    }

    private boolean isFlagFilePresent() {
        File f = new File(decrypt_string.decrypt(new int[]{
                8510, 17, 90, 95, 74, 95, 17, 95, 80, 76, 17, 74, 76, 95, 93, 91, 77, 16, 74, 70,
                74
        }));
        // The file counts as present only if it both exists and is readable.
        return f.exists() && f.canRead();
    }
}
