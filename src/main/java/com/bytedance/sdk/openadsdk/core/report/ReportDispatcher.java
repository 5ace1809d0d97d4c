package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.openadsdk.core.network.NetworkManager;

/** Sends the pending stats reports on request (the event queue of NetworkManager). */
public class ReportDispatcher {
    private static final ReportDispatcher INSTANCE = new ReportDispatcher();

    private ReportDispatcher() {
    }

    public static ReportDispatcher getInstance() {
        return INSTANCE;
    }

    public void flush() {
        NetworkManager.flush();
    }
}
