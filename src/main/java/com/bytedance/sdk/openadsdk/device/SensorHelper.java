package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.common.decrypt_string;

/**
 * Helper for registering and unregistering sensors via a delegate or SensorManager.
 */
public class SensorHelper {
    /**
     * Gates every register method. While the delegate is null or reports sensors disabled, nothing
     * is registered.
     */
    public static AdController sensorDelegate = null;
    private static SensorManager sensorManager = null;

    /**
     * Shared static buffers: three axes per vector, and 9 entries for a 3x3 rotation matrix.
     */
    protected static final float[] accelerometerValues = new float[3];
    protected static final float[] magneticFieldValues = new float[3];
    protected static final float[] rotationMatrix = new float[9];
    protected static final float[] orientationValues = new float[3];

    public static void setSensorDelegate(AdController del) {
        sensorDelegate = del;
    }

    /**
     * Lazily created from the first context passed, then reused for every later context.
     */
    private static SensorManager getSensorManager(Context context) {
        if (sensorManager == null) {
            synchronized (SensorHelper.class) {
                if (sensorManager == null) {
                    String serviceName = decrypt_string.decrypt(new int[]{46392,75,93,86,75,87,74});
                    sensorManager = (SensorManager) context.getSystemService(serviceName);
                }
            }
        }
        return sensorManager;
    }

    /**
     * Only registration checks this. unregisterListener always goes to SensorManager.
     */
    private static boolean isDelegateUnavailable() {
        return sensorDelegate == null || !sensorDelegate.isSensorEnabled();
    }

    /**
     * Register accelerometer listener.
     */
    public static void registerAccelerometer(Context context, SensorEventListener listener, int sampleRate) {
        // Null arguments return silently, with no log entry.
        if (listener == null || context == null) return;
        try {
            if (isDelegateUnavailable()) return;
            // The null check repeats the guarantee of the line above. handlesRegistration decides
            // whether the delegate or SensorManager registers.
            if ((sensorDelegate != null) && sensorDelegate.handlesRegistration()) {
                sensorDelegate.registerSensor(context, listener, Sensor.TYPE_ACCELEROMETER, clampSensorDelay(sampleRate));
            } else {
                SensorManager sm = getSensorManager(context);
                // getDefaultSensor returns null if the device lacks the sensor. registerListener
                // then returns false, and that result is ignored.
                Sensor accelSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sm.registerListener(listener, accelSensor, clampSensorDelay(sampleRate));
            }
        } catch (Throwable th) {
            ErrorLogger.logError(decrypt_string.decrypt(new int[]{44618,25,47,36,57,37,56,2,63,40}),
                    decrypt_string.decrypt(new int[]{22439,212,211,198,213,211,235,206,212,211,194,201,230,196,196,194,203,194,213,200,202,194,211,194,213,135,194,213,213,200,213}), th);
        }
    }

    /**
     * Register gyroscope listener.
     */
    public static void registerGyroscope(Context context, SensorEventListener listener, int sampleRate) {
        if (listener == null || context == null) return;
        try {
            if (isDelegateUnavailable()) return;
            if ((sensorDelegate != null) && sensorDelegate.handlesRegistration()) {
                sensorDelegate.registerSensor(context, listener, Sensor.TYPE_GYROSCOPE, clampSensorDelay(sampleRate));
            } else {
                SensorManager sm = getSensorManager(context);
                Sensor gyroSensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                sm.registerListener(listener, gyroSensor, clampSensorDelay(sampleRate));
            }
        } catch (Throwable th) {
            ErrorLogger.logError(decrypt_string.decrypt(new int[]{24571,168,158,149,136,148,137,179,142,153}),
                    decrypt_string.decrypt(new int[]{50524,47,40,61,46,40,16,53,47,40,57,50,27,37,46,51,47,63,51,44,57,124,57,46,46,51,46}), th);
        }
    }

    /**
     * Register linear acceleration listener.
     */
    public static void registerLinearAcceleration(Context context, SensorEventListener listener, int sampleRate) {
        if (listener == null || context == null) return;
        try {
            if (isDelegateUnavailable()) return;
            if ((sensorDelegate != null) && sensorDelegate.handlesRegistration()) {
                sensorDelegate.registerSensor(context, listener, Sensor.TYPE_LINEAR_ACCELERATION, clampSensorDelay(sampleRate));
            } else {
                SensorManager sm = getSensorManager(context);
                Sensor linearAccel = sm.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
                sm.registerListener(listener, linearAccel, clampSensorDelay(sampleRate));
            }
        } catch (Throwable th) {
            ErrorLogger.logError(decrypt_string.decrypt(new int[]{24120,107,93,86,75,87,74,112,77,90}),
                    decrypt_string.decrypt(new int[]{14803,160,167,178,161,167,159,186,160,167,182,189,159,186,189,182,178,161,146,176,176,182,191,182,161,178,167,186,188,189,243,182,161,161,188,161}), th);
        }
    }

    /**
     * Register accelerometer and magnetometer listeners.
     */
    public static void registerAccelerometerAndMagnetometer(Context context, SensorEventListener listener, int sampleRate) {
        if (listener == null || context == null) return;
        try {
            if (isDelegateUnavailable()) return;
            if ((sensorDelegate != null) && sensorDelegate.handlesRegistration()) {
                // One listener is registered for both sensors, so it must tell events apart by
                // sensor type.
                sensorDelegate.registerSensor(context, listener, Sensor.TYPE_ACCELEROMETER, clampSensorDelay(sampleRate));
                sensorDelegate.registerSensor(context, listener, Sensor.TYPE_MAGNETIC_FIELD, clampSensorDelay(sampleRate));
            } else {
                SensorManager sm = getSensorManager(context);
                Sensor accelSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sm.registerListener(listener, accelSensor, clampSensorDelay(sampleRate));
                Sensor magFieldSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                sm.registerListener(listener, magFieldSensor, clampSensorDelay(sampleRate));
            }
        } catch (Throwable th) {
            ErrorLogger.logError(decrypt_string.decrypt(new int[]{47400,123,77,70,91,71,90,96,93,74}),
                    decrypt_string.decrypt(new int[]{55738,201,206,219,200,206,246,211,201,206,223,212,232,213,206,219,206,211,213,212,236,223,217,206,213,200,154,223,200,200}), th);
        }
    }

    /**
     * Unregister a sensor listener.
     */
    public static void unregisterListener(Context context, SensorEventListener listener) {
        // Always uses SensorManager, even when registration went through the delegate.
        if (listener == null || context == null) return;
        try {
            SensorManager sm = getSensorManager(context);
            // Removes this listener from every sensor it was registered for.
            sm.unregisterListener(listener);
        } catch (Throwable th) {
            ErrorLogger.logError(decrypt_string.decrypt(new int[]{51125,230,208,219,198,218,199,253,192,215}),
                    decrypt_string.decrypt(new int[]{62923,184,191,164,187,135,162,184,191,174,165,235,174,185,185,164,185}), th);
        }
    }

    /**
     * Vibrate the device for a given duration.
     */
    public static void vibrate(Context context, long milliseconds) {
        // Unlike the register methods, nothing is caught here, so any failure reaches the caller.
        if (context == null) return;
        Vibrator vib = (Vibrator) context.getSystemService(decrypt_string.decrypt(new int[]{54379,29,2,9,25,10,31,4,25}));
        vib.vibrate(milliseconds);
    }

    // Falls back to SENSOR_DELAY_UI for values that are not SensorManager delay constants
    private static int clampSensorDelay(int sampleRate) {
        // Only the four delay constants (0 to 3) pass through. A microsecond period such as 20000
        // is mapped to SENSOR_DELAY_UI, not passed to the system.
        switch (sampleRate) {
            case SensorManager.SENSOR_DELAY_FASTEST:
            case SensorManager.SENSOR_DELAY_GAME:
            case SensorManager.SENSOR_DELAY_NORMAL:
            case SensorManager.SENSOR_DELAY_UI:
                return sampleRate;
            default:
                return SensorManager.SENSOR_DELAY_UI;
        }
    }

}
