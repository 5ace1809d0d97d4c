/*
 * Turns per-activity lifecycle events into app-level ones and delivers them to a single callbacks
 * object. On the first register call it reads existing activity records by reflection and replays
 * each one through onStarted, onResumed, onPaused and onStopped according to that record's paused
 * and stopped flags. Only after that replay does it register the callbacks with the Application.
 * startedCount and resumedCount hold running totals, while paused and stopped record whether the
 * app-level pause or stop has been delivered. Pauses are delayed 700 ms on a main-thread handler,
 * and a resume in that window cancels the pause, so moving between activities emits neither pause
 * nor stop.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.mobilead.util.ActivityUtil;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleDispatcher {
    private int startedCount = 0;
    private int resumedCount = 0;
    private boolean paused = true;
    private boolean stopped = true;
    /**
     * Guards the store, replay and registration so they happen once per dispatcher.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private Application.ActivityLifecycleCallbacks callbacks = null;

    /**
     * The callbacks are stored before the replay because the replay delivers through
     * this.callbacks. If the application context is not an Application, the replay still runs but
     * nothing is registered.
     */
    public LifecycleDispatcher register(Context context, Application.ActivityLifecycleCallbacks callbacks) {
        if (!registered.get()) {
            registered.set(true);
            this.callbacks = callbacks;
            replayExistingActivities();
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(this.callbacks);
            }
        }
        return this;
    }

    /**
     * Only the change from 0 to 1 resumed activities matters. After a delivered pause,
     * onActivityResumed is forwarded and paused is cleared even when the activity is invalid.
     * Otherwise a delayed pause is pending and is cancelled instead.
     */
    void onResumed(Activity activity) {
        resumedCount++;
        if (resumedCount == 1) {
            if (paused) {
                if (ActivityUtil.isValid(activity)) {
                    if (callbacks != null) {
                        callbacks.onActivityResumed(activity);
                    }
                }
                paused = false;
            } else {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * The first start after a stop emits onActivityCreated with a null bundle, then
     * onActivityStarted.
     */
    void onStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && stopped) {
            if (ActivityUtil.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityCreated(activity, null);
                    callbacks.onActivityStarted(activity);
                }
            }
            stopped = false;
        }
    }

    /**
     * While a pause is still pending, paused is false, so the stop waits until the handler's
     * message calls dispatchStopped again.
     */
    void onStopped(Activity activity) {
        startedCount--;
        dispatchStopped(activity);
    }

    /**
     * Checks resumedCount again because another activity may have resumed during the delay.
     */
    void dispatchPaused(Activity activity) {
        if (resumedCount == 0) {
            paused = true;
            if (ActivityUtil.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityPaused(activity);
                }
            }
        }
    }

    void dispatchStopped(Activity activity) {
        if (startedCount == 0 && paused) {
            stopped = true;
            if (ActivityUtil.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityStopped(activity);
                }
            }
        }
    }

    /**
     * When the last resumed activity pauses, a what=1 message carrying that activity is posted to
     * run 700 ms later.
     */
    void onPaused(Activity activity) {
        resumedCount--;
        if (resumedCount == 0) {
            final Message msg = new Message();

            msg.what = 1;
            msg.obj = activity;
            handler.sendMessageDelayed(msg, 700);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) msg.obj;

            switch (msg.what) {
                case 1:
                    // The pause runs first so that dispatchStopped sees paused already true.
                    // Example: with one started activity, the pause is delivered but startedCount
                    // is 1, so no stop follows.
                    dispatchPaused(activity);
                    dispatchStopped(activity);
                    break;
                default:
                    break;
            }
        }
    };

    // Replays lifecycle events for activities that already exist before registration.
    private void replayExistingActivities() {
        // Any Throwable in the block is logged and swallowed, so records after a failing one are
        // not replayed while registration still goes ahead.
        final String TAG = decrypt_string.decrypt(new int[]{53136, 192, 226, 255, 243, 245, 227, 227, 220, 249, 246, 245, 243, 233, 243, 252, 245});
        try {
            final String targetClassName = decrypt_string.decrypt(new int[]{61054, 31, 16, 26, 12, 17, 23, 26, 80, 31, 14, 14, 80, 63, 29, 10, 23, 8, 23, 10, 7, 42, 22, 12, 27, 31, 26});
            Class<?> targetClass = Class.forName(targetClassName);
            Method instanceGetter = null;
            instanceGetter = targetClass.getMethod(decrypt_string.decrypt(new int[]{46396, 95, 73, 78, 78, 89, 82, 72, 125, 95, 72, 85, 74, 85, 72, 69, 104, 84, 78, 89, 93, 88}));

            // invoke(null) calls a static method, and its result is the object whose private map
            // field holds the records.
            Object instance = instanceGetter.invoke(null);
            Field mapField = targetClass.getDeclaredField(decrypt_string.decrypt(new int[]{31639, 250, 214, 244, 227, 254, 225, 254, 227, 254, 242, 228}));
            mapField.setAccessible(true);
            Map<Object, Object> records = (Map<Object, Object>) mapField.get(instance);
            // A null or empty map replays nothing and only logs.
            if (records != null && records.size() > 0) {
                for (Object record : records.values()) {
                    Class recordClass = record.getClass();
                    Field activityField = recordClass.getDeclaredField(decrypt_string.decrypt(
                            new int[]{62738, 115, 113, 102, 123, 100, 123, 102, 107}));
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(record);
                    Field pausedFiled = recordClass.getDeclaredField(decrypt_string.decrypt(
                            new int[]{57205, 5, 20, 0, 6, 16, 17}));
                    pausedFiled.setAccessible(true);
                    boolean paused = pausedFiled.getBoolean(record);

                    Field stoppedField = recordClass.getDeclaredField(decrypt_string.decrypt(new int[]{55677, 14, 9, 18, 13, 13, 24, 25}));
                    stoppedField.setAccessible(true);
                    boolean stopped = stoppedField.getBoolean(record);
                    VADLog.d(TAG, decrypt_string.decrypt(new int[]{44429, 255, 232, 235, 255, 232, 254, 229, 222, 249, 236, 249, 232, 165, 164, 173, 236, 238, 249, 228, 251, 228, 249, 244, 183, 173}) + activity + decrypt_string.decrypt(new int[]{59853, 225, 237, 189, 172, 184, 190, 168, 169, 247, 237}) + paused + decrypt_string.decrypt(new int[]{1722, 150, 154, 201, 206, 213, 202, 202, 223, 222, 128, 154}) + stopped);
                    // A stopped record always takes the full sequence, whatever its paused flag.
                    // Counts carry over between records, so order matters. For example, a stopped
                    // record followed by a running one first emits created, started and resumed
                    // and queues a pause. The stop is then held back because paused is still
                    // false. The running record's resume cancels the queued pause, so the app ends
                    // up resumed.
                    if (!paused && !stopped) {
                        onStarted(activity);
                        onResumed(activity);
                    }  else if (paused && !stopped) {
                        onStarted(activity);
                        onResumed(activity);
                        onPaused(activity);
                    } else {
                        onStarted(activity);
                        onResumed(activity);
                        onPaused(activity);
                        onStopped(activity);
                    }
                }
            } else {
                String msg = decrypt_string.decrypt(new int[]{28558, 252, 235, 232, 252, 235, 253, 230, 221, 250, 239, 250, 235, 166, 167, 174, 239, 237, 250, 231, 248, 231, 250, 247, 174, 253, 231, 244, 235, 174, 231, 253, 174, 190, 175, 175});
                VADLog.d(TAG, msg);
            }
        } catch (Throwable e) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{51855, 253, 234, 233, 253, 234, 252, 231, 206, 236, 251, 230, 249, 230, 251, 230, 234, 252, 220, 251, 238, 251, 234, 167, 166}), e);
        }
    }
}
