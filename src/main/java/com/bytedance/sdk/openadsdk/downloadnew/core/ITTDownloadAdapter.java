package com.bytedance.sdk.openadsdk.downloadnew.core;

/** The download plugin's adapter contract, as far as the SDK hands callbacks to it. */
public interface ITTDownloadAdapter {
    /** Asked by the download plugin whether it may log an event itself; true means the SDK logged it. */
    interface OnEventLogHandler {
        boolean onEventLog(int eventId, String label);
    }
}
