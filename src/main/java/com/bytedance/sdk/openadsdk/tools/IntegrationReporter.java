package com.bytedance.sdk.openadsdk.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the outcomes of the SDK's integration checks (for example the manifest check, category
 * 3): one entry per check, as category and outcome, in the order they ran.
 */
public final class IntegrationReporter {
    private static final List<String> REPORTS = new ArrayList<>();

    private IntegrationReporter() {
    }

    public static synchronized void report(int category, String outcome) {
        REPORTS.add(category + ":" + outcome);
    }

    public static synchronized List<String> getReports() {
        return new ArrayList<>(REPORTS);
    }
}
