package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Assembles a ANR report: the header in step 0, runtime facts in step 1, process facts in step 5. */
final class AnrCrashStrategy extends ReportCrashStrategy {
    AnrCrashStrategy(Context context, CrashConfig crashConfig, CrashStorage crashStorage) {
        super(CrashType.ANR, context, crashConfig, crashStorage);
    }
}
