package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.CrashType;

/** Assembles a CUSTOM_JAVA report: the header in step 0, runtime facts in step 1, process facts in step 5. */
final class CustomCrashStrategy extends ReportCrashStrategy {
    CustomCrashStrategy(Context context, CrashConfig crashConfig, CrashStorage crashStorage) {
        super(CrashType.CUSTOM_JAVA, context, crashConfig, crashStorage);
    }
}
