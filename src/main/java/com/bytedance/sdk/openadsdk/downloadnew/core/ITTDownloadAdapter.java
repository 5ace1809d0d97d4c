package com.bytedance.sdk.openadsdk.downloadnew.core;

/** The download plugin's adapter contract, as far as the SDK hands callbacks to it. */
public interface ITTDownloadAdapter {
    /** Asked by the download plugin whether it may log an event (tag, label, action, extras) itself; true means the SDK handled it. */
    interface OnEventLogHandler {
        boolean onEventLog(int eventId, String tag, String label, String action, Object extras);
    }
}
