package com.bytedance.sdk.openadsdk.core.web.bridge.method;

import android.os.SystemClock;

import java.util.Map;

/** Answers the time: wall clock and time since boot, in milliseconds. */
public class TimingMethod extends BridgeMethod {
    @Override
    protected boolean answer(Map<String, Object> params, Map<String, Object> result) {
        result.put("timestamp", System.currentTimeMillis());
        result.put("elapsed_realtime", SystemClock.elapsedRealtime());
        return true;
    }
}
