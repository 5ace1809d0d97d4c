package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Assembles a THREAD_BLOCK report: the header in step 0, runtime facts in step 1, process facts in step 5. */
final class ThreadCrashStrategy extends ReportCrashStrategy {
    ThreadCrashStrategy(Context context, CrashConfig crashConfig, CrashStorage crashStorage) {
        super(CrashType.THREAD_BLOCK, context, crashConfig, crashStorage);
    }
}
