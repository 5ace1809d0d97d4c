/*
 * A TimedTask that fetches the last ANR trace from CrashSdk and, if one exists, reports it.
 * Otherwise it reschedules itself. Each outcome is logged through DiagLog.
 */
package com.bytedance.anr.watchdog;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.init.CrashSdk;
import com.bytedance.crash.info.DiagLog;
import com.common.decrypt_string;

public class AnrCheckTask extends TimedTask {

    AnrCheckTask(Handler delegate, long initialDelay, long duration) {
        super(delegate, initialDelay, duration);
    }

    @Override
    public void run() {

        String anrFilePayload = CrashSdk.getInstance().getLastAnrTrace();
        // A payload is reported only when it is non-empty and differs from a fixed marker string.
        // After a report the task does not reschedule here, so checking stops.
        if (!TextUtils.isEmpty(anrFilePayload) && !decrypt_string.decrypt(new int[]{
                4958, 110
        }).equals(anrFilePayload)) {
            CrashSdk.getReporter().report(anrFilePayload);
            DiagLog.info(decrypt_string.decrypt(new int[]{
                            22371, 56, 39, 6, 21, 10, 0, 6, 42, 7, 55, 2, 16, 8, 62, 67, 7, 10, 7,
                            67, 10, 16, 67
                    })
                    + anrFilePayload);
        } else {
            // With no usable trace, reschedule(nextDelay()) keeps the check repeating until a
            // trace appears.
            reschedule(nextDelay());
            DiagLog.info(decrypt_string.decrypt(new int[]{
                            22986, 145, 142, 175, 188, 163, 169, 175, 131, 174, 158, 171, 185, 161,
                            151, 234, 174, 163, 174, 234, 163, 185, 234, 164, 191, 166, 166, 230,
                            234, 169, 165, 164, 190, 163, 164, 191, 175, 234, 169, 162, 175, 169,
                            161, 228
                    })
                    );
        }

    }
}
