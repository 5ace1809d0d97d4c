/*
 * Detects a shake gesture from accelerometer or linear-acceleration readings and reports progress
 * and completion to a ShakeCallback. Each throttled reading becomes a magnitude in g. When that
 * magnitude reaches threshold, it counts as a shake directly, or, once enabled with valid flags
 * and timing, only when logAxes sees the required axis sign flips within windowMs. Callers
 * configure through the setters, then start() picks the sensor and registers; pause and resume
 * unregister and re-register only when AdConfigHelper.isEnabled(), stop unregisters and drops the
 * callback, and reset clears counters for another attempt.
 */
package com.qq.e.comm.plugin.sensor.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.adconfig2.AdConfigHelper;
import com.qq.e.comm.plugin.adconfig2.Controllable;
import com.qq.e.comm.plugin.adconfig2.SensorErrorReporter;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShakeSensorListener implements Controllable, SensorEventListener {

    private long lastEventTime;
    /**
     * In g, from a percentage: 150 gives 1.5.
     */
    private final float threshold;
    /**
     * Per-axis sign reference; 0 means unset and is replaced by the next reading, so that reading
     * never counts as a flip on that axis.
     */
    private float baselineX, baselineY, baselineZ;
    private int shakeCount;
    private final int requiredCount;
    /**
     * Set once onComplete fires; only reset clears it, so each attempt completes once.
     */
    private boolean complete;

    private SensorManager sensorManager = null;
    private Sensor accelerometer = null;
    private ShakeCallback callback = null;
    /**
     * Guards so registration and unregistration each happen once per transition, whatever order
     * callers use.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Gates event reporting and the sign-flip mode.
     */
    private boolean enabled = false;
    private boolean reduceZ = true;
    private float[] lastValues;
    /**
     * Start of the current counting window, in wall-clock milliseconds.
     */
    private long lastShakeTime;
    /**
     * Compared with elapsed milliseconds in isShakeReady; must be positive and below windowMs for
     * the sign-flip mode.
     */
    private int minSamples = 0;
    private int windowMs = 0;
    /**
     * Masks in the 3-bit layout logAxes builds; the first fully matched mask counts a shake.
     */
    private int[] requiredFlags = null;
    private double maxMagnitude;

    private void logAxes(float x, float y, float z) {
        String logFormat = decrypt_string.decrypt(new int[]{10243,118,115,103,98,119,102,80,107,98,104,102,74,109,101,108,65,122,80,107,98,104,102,71,106,113,102,96,119,57,35,123,57});
        String logTitle = decrypt_string.decrypt(new int[]{9813,50,49,33,10,33,52,50,10,38,48,59,38,58,39});
        String logMessage = logFormat + x + decrypt_string.decrypt(new int[]{22916,164,253,190}) + y + decrypt_string.decrypt(new int[]{1589,21,79,15}) + z + decrypt_string.decrypt(new int[]{60748,108,32,45,63,56,108,52,118}) + baselineX + decrypt_string.decrypt(new int[]{10508,44,96,109,127,120,44,117,54}) + baselineY + decrypt_string.decrypt(new int[]{13279,255,179,190,172,171,255,165,229}) + baselineZ;
        SdkLogger.logMessage(logTitle, logMessage);

        if (baselineX == 0.0f) baselineX = x;
        if (baselineY == 0.0f) baselineY = y;
        if (baselineZ == 0.0f) baselineZ = z;

        int changedX = 0;
        int changedY = 0;
        int changedZ = 0;

        // An axis counts as changed when its sign flips against the stored baseline
        boolean preX = baselineX * x < 0;
        // Example: baseline x 2 and reading -3 give a negative product, so x flips and -3 becomes
        // the new baseline.
        if (preX) {
            baselineX = x;
            changedX = 1;
        }
        preX = baselineY * y < 0;
        if (preX) {
            baselineY = y;
            changedY = 1;
        }
        preX = baselineZ * z < 0;
        if (preX) {
            baselineZ = z;
            changedZ = 1;
        }

        SdkLogger.logMessage(logTitle, decrypt_string.decrypt(new int[]{55130,53,52,9,63,52,41,53,40,25,50,59,52,61,63,62,96,122,34,25,50,59,52,61,63,96}) + changedX + decrypt_string.decrypt(new int[]{7182,46,119,77,102,111,96,105,107,52}) + changedY + decrypt_string.decrypt(new int[]{43984,240,170,147,184,177,190,183,181,234}) + changedZ);

        // bit 2: x, bit 1: y, bit 0: z
        int bitResult = changedX << 2;
        bitResult |= changedY << 1;
        bitResult |= changedZ;
        SdkLogger.logMessage(logTitle, decrypt_string.decrypt(new int[]{29038,1,0,61,11,0,29,1,28,45,6,15,0,9,11,10,84,78,10,7,28,11,13,26,78,28,11,29,27,2,26,84}) + Integer.toBinaryString(bitResult));

        for (int flag : requiredFlags) {
            SdkLogger.logMessage(logTitle, decrypt_string.decrypt(new int[]{55200,207,206,243,197,206,211,207,210,227,200,193,206,199,197,196,154,128,243,200,193,203,197,228,201,210,197,195,212,195,207,205,194,201,206,197,154}) + Integer.toBinaryString(flag));

            // A flag matches when all of its bits flipped, extra flips allowed: mask 0b110 matches
            // flag 0b100 but not flag 0b011, and a flag of 0 always matches.
            if ((bitResult & flag) != flag) continue;
            ++shakeCount;
            long timestamp = System.currentTimeMillis();

            // The first counted shake opens the window and reports event subtype 1; the loop
            // stops, so one reading adds at most one shake.
            if (shakeCount == 1) {
                lastShakeTime = timestamp;
                reportEvent(1);
                SdkLogger.logMessage(logTitle, decrypt_string.decrypt(new int[]{17935,98,73,102,125,124,123,92,103,110,100,106,92,122,108,108,106,124,124,91,102,98,106,53}) + lastShakeTime);
                break;
            }

            // With windowMs 1000 and the window opened at 0, a shake at 1500 restarts counting at
            // 1 and opens the window at 1500.
            if (timestamp - lastShakeTime > windowMs) {
                lastShakeTime = timestamp;
                shakeCount = 1;
                reportEvent(2);
                SdkLogger.logMessage(logTitle, decrypt_string.decrypt(new int[]{13364,71,92,85,95,81,20,80,65,70,85,64,93,91,90,20,10,20,89,103,92,85,95,81,121,85,76,112,65,70,85,64,93,91,90,24,20,70,81,71,81,64,20,89,114,93,70,71,64,103,92,85,95,81,103,65,87,87,81,71,71,96,93,89,81,20,64,91,20}) + lastShakeTime);
                break;
            }
            break;
        }
    }

    private boolean isShakeReady() {
        // With requiredCount 3 and minSamples 300, a third shake 200 ms after the first is not
        // enough, but any later reading past 300 ms completes it without a new shake.
        return shakeCount >= requiredCount && (requiredCount <= 1 || System.currentTimeMillis() - lastShakeTime > (long) minSamples);
    }

    private boolean hasEnoughSamples() {
        return shakeCount >= requiredCount;
    }

    private void registerSensor() {
        if (!registered.compareAndSet(false, true)) return;
        if (sensorManager != null && accelerometer != null) {
            try {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                // Counted only after registration succeeded; a throw is reported with type 2 and
                // leaves the counter unchanged.
                ++SensorErrorReporter.errorCount;
            } catch (Throwable e) {
                SensorErrorReporter.report(2, e);
            }
        }
    }

    private void unregisterSensor() {
        if (!registered.compareAndSet(true, false)) return;
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
                // Mirrors registerSensor, reporting failures with type 6.
                --SensorErrorReporter.errorCount;
            } catch (Throwable e) {
                SensorErrorReporter.report(6, e);
            }
        }
    }

    private void reportEvent(int reportType) {
        if (!enabled) return;
        // Subtypes used: 0 on completion, 1 when a window opens, 2 when a late shake restarts it.
        ReportManager.report(1300001, null, reportType, null, null);
    }

    private boolean isConfigValid() {
        if (!enabled) return false;

        boolean flagsValid = requiredFlags != null && requiredFlags.length > 0;
        // Otherwise the simple mode applies, where every reading at or above threshold counts.
        boolean samplesValid = minSamples > 0 && minSamples < windowMs;

        return flagsValid && samplesValid;
    }

    public ShakeSensorListener(int threshold, int count) {
        this.threshold = threshold / 100.0f;
        this.requiredCount = count;
    }

    public void setCallback(ShakeCallback callback) {
        this.callback = callback;
    }

    public void setReduceZ(boolean reduceZ) {
        this.reduceZ = reduceZ;
    }

    public void setRequiredFlags(int[] requiredFlags) {
        this.requiredFlags = requiredFlags;
    }

    public void setWindowMs(int windowMs) {
        this.windowMs = windowMs;
    }

    public void setMinSamples(int minSamples) {
        this.minSamples = minSamples;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isComplete() {
        return this.complete;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Required method for SensorEventListener, no implementation needed
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Called for every delivered reading, even when paused or complete.
        if (this.callback != null) {
            this.callback.onSensorEvent();
        }

        if (this.complete || this.paused.get()) {
            return;
        }

        long timestamp = System.currentTimeMillis();
        // Readings closer than 16 ms apart are dropped.
        if (timestamp - this.lastEventTime < 16L) {
            return;
        }

        this.lastEventTime = timestamp;
        float x = event.values[0];
        float y = event.values[1];
        float z = this.reduceZ ? event.values[2] * 0.5F : event.values[2];
        // Example: with reduceZ, a reading (0, 0, 19.6) becomes z 9.8 and a magnitude of 1.0 g.
        double gForce = Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0) + Math.pow(z, 2.0)) / 9.8;
        String logTag;

        if (this.callback != null) {
            double countProgress = (double) (this.threshold * (float) this.shakeCount);
            // Example: threshold 1.5, requiredCount 3, one shake and 1.2 g give (1.5 + 1.2) / 4.5
            // = 0.6, capped at 1.
            float progress = (float) (countProgress + gForce) / (this.threshold * (float) this.requiredCount);
            progress = Math.min(progress, 1.0f);
            this.callback.onProgress(progress);
        }

        boolean isConfigReady = this.isConfigValid();
        if (gForce >= (double) this.threshold) {
            logTag = decrypt_string.decrypt(new int[]{33943,240,243,227,200,227,246,240,200,228,242,249,228,248,229});
            if (isConfigReady) {
                this.logAxes(x, y, z);
            } else {
                // In the simple mode each qualifying reading adds one shake, spaced only by the 16
                // ms throttle.
                Object[] params = new Object[]{++this.shakeCount};
                SdkLogger.logFormat(logTag, decrypt_string.decrypt(new int[]{2748,87535,88305,93947,88084,90525,94156,134,156,153,207}), params);
            }
        }

        // Keeps the values array of the strongest reading for onComplete. The array is stored as
        // a copy, and neither it nor maxMagnitude is cleared by reset.
        if (gForce > maxMagnitude) {
            this.maxMagnitude = gForce;
            this.lastValues = event.values.clone();
        }

        String logInfo;
        // Evaluated on every accepted reading, so the sign-flip mode can complete later once
        // minSamples has passed.
        boolean shouldComplete = isConfigReady
                ? this.isShakeReady()
                : this.hasEnoughSamples();

        // Without a callback the attempt never completes; onComplete receives the copy of the
        // strongest reading, or null if no reading exceeded zero.
        if (this.callback != null && !this.complete && shouldComplete) {
            this.complete = true;
            this.callback.onComplete(this.lastValues);
            this.reportEvent(0);
            logInfo = decrypt_string.decrypt(new int[]{33943,240,243,227,200,227,246,240,200,228,242,249,228,248,229});
            Object[] params = new Object[]{this.shakeCount};
            SdkLogger.logFormat(logInfo, decrypt_string.decrypt(new int[]{16139,112365,93402,85938,93936,114695,90200,93510,88908,93603,87082,88699,49,43,46,120}), params);
        }
    }

    @Override
    public boolean pause() {
        // Only the first pause after a resume returns true; when AdConfigHelper.isEnabled() is
        // false the sensor stays registered and readings are just ignored.
        boolean changed = this.paused.compareAndSet(false, true);
        if (changed && AdConfigHelper.isEnabled()) {
            this.unregisterSensor();
        }

        return changed;
    }

    @Override
    public void reset() {
        // Leaves paused and registration untouched, so counting restarts on the same sensor.
        this.lastEventTime = 0L;
        this.shakeCount = 0;
        this.complete = false;
        this.baselineX = 0.0F;
        this.baselineY = 0.0F;
        this.baselineZ = 0.0F;
        this.lastShakeTime = 0L;
    }

    @Override
    public boolean resume() {
        // Re-registers only when this call actually unpauses and AdConfigHelper.isEnabled() holds.
        boolean changed = this.paused.compareAndSet(true, false);
        if (changed && AdConfigHelper.isEnabled()) {
            this.registerSensor();
        }

        return changed;
    }

    @Override
    public void start() {
        this.sensorManager = (SensorManager) PluginRuntime.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{63261,110,120,115,110,114,111}));
        // Cleared first so a failed lookup leaves no stale sensor and skips registration.
        this.accelerometer = null;

        if (this.sensorManager != null) {
            // Accelerometer when z is damped, linear acceleration otherwise
            int accelerometerType = this.reduceZ ? 1 : 10;
            this.accelerometer = this.sensorManager.getDefaultSensor(accelerometerType);
        }

        if (this.accelerometer == null) {
            return;
        }

        this.registerSensor();
    }

    @Override
    public void stop() {
        // With the callback gone, progress and completion stop; a later start needs setCallback
        // again.
        this.unregisterSensor();
        this.sensorManager = null;
        this.callback = null;
    }
}
