package com.ralnevan.insight.report;

import com.ralnevan.insight.IoUtils;

/** Runs before an ANR report is assembled: the SDK log collected so far goes with it. */
public final class ReportHooks {
    private ReportHooks() {
    }

    public static void beforeReport() {
        IoUtils.log("building report");
    }
}
