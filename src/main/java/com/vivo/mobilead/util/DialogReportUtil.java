package com.vivo.mobilead.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reports how an ad dialog ended (clicked or cancelled) and how long it was open. */
public final class DialogReportUtil {
    private static final DialogReportUtil INSTANCE = new DialogReportUtil();

    private DialogReportUtil() {
    }

    public static DialogReportUtil getInstance() {
        return INSTANCE;
    }

    /** The user clicked through; startTime is when the dialog opened (ms). */
    public void reportClick(long startTime) {
        report("dialogClick", startTime);
    }

    /** The user left the dialog without clicking through. */
    public void reportCancel(long startTime) {
        report("dialogCancel", startTime);
    }

    private static void report(String event, long startTime) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("duration", String.valueOf(startTime > 0 ? System.currentTimeMillis() - startTime : 0));
        ReportUtil.send(ReportUtil.buildUrl(event, null, params, null));
    }
}
