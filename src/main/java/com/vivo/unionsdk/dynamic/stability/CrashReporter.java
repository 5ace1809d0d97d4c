package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.queue.DeviceLogWriter;
import com.vivo.unionsdk.utils.LOG;

/**
 * Records errors the SDK catches. fromApp marks errors raised while serving the game's own call;
 * the others are the SDK's internal errors. Nothing is rethrown.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final CrashReporter sInstance = new CrashReporter();
    private Context context;
    private int count;

    public static CrashReporter getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void report(Throwable throwable, boolean fromApp) {
        count++;
        LOG.e(TAG, (fromApp ? "error in call: " : "sdk error: ") + throwable, throwable);
        DeviceLogWriter.appendEntry(TAG, String.valueOf(throwable), throwable);
    }

    public void reportCrash(Throwable throwable, boolean fromApp) {
        report(throwable, fromApp);
    }

    public int getCount() {
        return count;
    }
}
