/*
 * Measures how long each named stage takes after a start point set by reset, and enqueues one
 * timing report per stage.
 */
package com.qq.e.comm.plugin.diagnostic;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.LinkedHashMap;
import java.util.Map;

public class TimingRecorder {

    private static final String TAG = "k";
    private long startTime;
    // 各阶段耗时记录
    private final Map<String, Long> durations = new LinkedHashMap<String, Long>();

    TimingRecorder(int id) {
    }

    public void reset() {
        durations.clear();
        startTime = System.currentTimeMillis();
    }

    public void record(String stage, int reportEvent, ReportParams reportParams) {
        recordDuration(stage, reportEvent, reportParams);
    }

    /**
     * Each duration counts from the last reset, not from the previous stage: a reset at 1000 ms,
     * stage A at 1300 and stage B at 1500 give 300 and 500. A stage already recorded since the
     * reset is logged and skipped. Nothing is recorded before the first reset, because startTime
     * is still 0.
     */
    public void recordDuration(String stage, int reportEvent, ReportParams reportParams) {
        if (durations.containsKey(stage)) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{5541,215,192,198,202,193,204,203,194,241,204,200,192,241,196,194,137,133,128,214,133,205,196,214,133,215,192,198,202,215,193,192,193}), new Object[]{stage});
            return;
        }
        if (startTime <= 0) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        durations.put(stage, duration);
        ParamsBuilder params = new ParamsBuilder(reportEvent);
        params.putLongValue(duration).putFromInfo(reportParams);
        ReportManager.enqueue(params);
    }
}
