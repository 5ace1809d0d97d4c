package com.qq.e.comm.plugin.dynamiclayout;

import android.os.SystemClock;

import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

/**
 * Times one step of a dynamic layout (template decode, first bind): begin() starts a task, end()
 * reports its cost in milliseconds under the step's event id.
 */
public class PerfMonitor {

    public static final class Task {
        private final long start = SystemClock.elapsedRealtime();

        public long elapsed() {
            return SystemClock.elapsedRealtime() - start;
        }
    }

    public static Task begin() {
        return new Task();
    }

    public static void end(int id, Task task, ReportParams reportParams) {
        if (task == null) {
            return;
        }
        ReportManager.report(new ParamsBuilder(id).putLongValue(task.elapsed()).setReportParams(reportParams));
    }
}
