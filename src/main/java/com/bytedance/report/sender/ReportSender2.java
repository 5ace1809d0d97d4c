package com.bytedance.report.sender;

import com.bytedance.init.CrashSdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends ANR reports as they come; a report that can't be sent waits and goes out with the next.
 */
public class ReportSender2 {
    private static final ReportSender2 INSTANCE = new ReportSender2();
    private final List<JSONObject> pending = new ArrayList<>();

    public static ReportSender2 getInstance() {
        return INSTANCE;
    }

    /** Queues the report, sends every queued report and drops those the server took. */
    public synchronized void submitAndClear(JSONObject report) {
        if (report != null) pending.add(report);
        List<JSONObject> sent = new ArrayList<>();
        for (JSONObject json : pending) {
            if (ReportSender.send(CrashSdk.getUploadUrl(), json.toString(), "anr").isSuccess()) {
                sent.add(json);
            }
        }
        pending.removeAll(sent);
    }
}
