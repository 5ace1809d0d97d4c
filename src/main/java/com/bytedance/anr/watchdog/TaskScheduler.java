/*
 * Builds the watchdog's task list and starts each task. The list holds a single AnrCheckTask,
 * created on the given Handler with an initial delay of 0 and a duration of 15000.
 */
package com.bytedance.anr.watchdog;

import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.info.DiagLog;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public final class TaskScheduler {

    /**
     * The capacity of 3 only sizes the initial list and places no limit on it.
     */
    private List<TimedTask> tasks = new ArrayList<TimedTask>(3);

    private TaskScheduler(Handler defaultDelegate, Context context) {
        tasks.add(new AnrCheckTask(defaultDelegate, 0, 15000));
    }

    public static TaskScheduler create(Handler defaultDelegate, Context context) {
        return new TaskScheduler(defaultDelegate, context);
    }

    public void runAll() {
        // The task count is logged before any task is started.
        DiagLog.info(decrypt_string.decrypt(new int[]{
                599, 12, 4, 52, 63, 50, 51, 34, 59, 50, 3, 54, 36, 60, 26, 54, 57, 54, 48, 50, 37,
                10, 119, 50, 47, 50, 52, 34, 35, 50, 123, 119, 35, 54, 36, 60, 119, 36, 62, 45, 50,
                106
        })
                + tasks.size());

        for (TimedTask task : tasks) {
            // Any Throwable from start is swallowed, so one failing task does not stop the
            // remaining tasks from starting.
            try {
                task.start();
            } catch (Throwable e) {
                //do-nothing
            }
        }
    }

}
