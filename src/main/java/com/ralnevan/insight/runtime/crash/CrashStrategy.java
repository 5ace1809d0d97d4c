package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.LogEntity;

/**
 * Assembles a crash report in steps 0 to 5. Each step first lets the strategy add its part
 * (onCrashEvent), then the caller's callback, whose afterStep may save the step's state.
 */
public class CrashStrategy {
    public static final int STEP_COUNT = 6;

    /** The caller's part of each step. */
    public interface CrashCallback {
        LogEntity onStep(int step, LogEntity entity);

        LogEntity afterStep(int step, LogEntity entity);
    }

    protected final CrashType crashType;
    protected final Context context;
    protected final CrashConfig crashConfig;
    protected final CrashStorage crashStorage;

    public CrashStrategy(CrashType crashType, Context context, CrashConfig crashConfig, CrashStorage crashStorage) {
        this.crashType = crashType;
        this.context = context;
        this.crashConfig = crashConfig;
        this.crashStorage = crashStorage;
    }

    /** Step 0 starts a report when there is none yet; later steps keep what they get. */
    public LogEntity onCrashEvent(int code, LogEntity entity) {
        return entity == null ? new LogEntity() : entity;
    }

    /** Runs every step; with saveSteps the callback's afterStep runs after each one. */
    public final LogEntity process(LogEntity entity, CrashCallback callback, boolean saveSteps) {
        LogEntity result = entity;
        for (int step = 0; step < STEP_COUNT; step++) {
            result = onCrashEvent(step, result);
            if (callback != null) {
                result = callback.onStep(step, result);
                if (saveSteps) {
                    result = callback.afterStep(step, result);
                }
            }
        }
        if (crashStorage != null) {
            crashStorage.record(crashType, result);
        }
        return result;
    }
}
