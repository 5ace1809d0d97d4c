package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Assembles a OOM report: the header in step 0, runtime facts in step 1, process facts in step 5. */
final class OomCrashStrategy extends ReportCrashStrategy {
    OomCrashStrategy(Context context, CrashConfig crashConfig, CrashStorage crashStorage) {
        super(CrashType.OOM, context, crashConfig, crashStorage);
    }
}
