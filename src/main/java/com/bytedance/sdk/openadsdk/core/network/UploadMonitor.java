package com.bytedance.sdk.openadsdk.core.network;

import com.bytedance.sdk.component.utils.LogUtils;

/**
 * Notes problems of the event-log upload (type 3 = the payload could not be encrypted) with the
 * time it took; it logs them.
 */
public class UploadMonitor {
    private static final UploadMonitor INSTANCE = new UploadMonitor();

    private UploadMonitor() {
    }

    public static UploadMonitor getInstance() {
        return INSTANCE;
    }

    public void reportTimed(int type, long durationMs, String message) {
        LogUtils.w("UploadMonitor", "upload problem type=" + type + " duration=" + durationMs + " " + message);
    }
}
