package com.vivo.ad.privacy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.vivo.ad.model.AdConfig2;

/**
 * Detects shakes of the device for a shake-to-open ad. A shake is an acceleration above the
 * config's minimum threshold (m/s^2 beyond gravity, 12 by default); once count shakes (1 by
 * default) came within the config's timeout of each other (1 s by default), the listener hears it.
 * Sensing runs while enabled and not paused.
 */
public class ShakeManager implements SensorEventListener {
    private static final float DEFAULT_THRESHOLD = 12f;
    private static final long DEFAULT_WINDOW_MS = 1000L;
    private static final long DEBOUNCE_MS = 150L;

    private final SensorManager sensorManager;
    private ShakeListener shakeListener;
    private int adType;
    private float threshold = DEFAULT_THRESHOLD;
    private int requiredCount = 1;
    private long windowMs = DEFAULT_WINDOW_MS;
    private boolean enabled;
    private boolean paused;
    private boolean registered;
    private int count;
    private long lastShakeAt;
    private double shakeForce;
    private double shakeAngle;
    private double shakeDistance;

    public ShakeManager(Context context) {
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setConfig(AdConfig2 config) {
        if (config == null) {
            return;
        }
        if (config.getMinThreshold() > 0) {
            threshold = config.getMinThreshold();
        }
        if (config.getCount() > 0) {
            requiredCount = config.getCount();
        }
        if (config.getTimeoutMillis() > 0) {
            windowMs = config.getTimeoutMillis();
        }
    }

    public void setShakeListener(ShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        update();
    }

    public void pause() {
        paused = true;
        update();
    }

    public void resume() {
        paused = false;
        update();
    }

    /** Strongest acceleration (beyond gravity) of the last shake, m/s^2. */
    public double getShakeForce() {
        return shakeForce;
    }

    /** Shakes counted towards the next detection. */
    public double getShakeCount() {
        return count;
    }

    /** Tilt of the device at the last shake, degrees from upright. */
    public double getShakeAngle() {
        return shakeAngle;
    }

    /** Change of acceleration between the last two readings of the last shake, m/s^2. */
    public double getShakeDistance() {
        return shakeDistance;
    }

    private void update() {
        if (sensorManager == null) {
            return;
        }
        boolean wanted = enabled && !paused;
        if (wanted && !registered) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            registered = sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        } else if (!wanted && registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    private float lastX;
    private float lastY;
    private float lastZ;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 3) {
            return;
        }
        onAcceleration(event.values[0], event.values[1], event.values[2], SystemClock.elapsedRealtime());
    }

    /** One accelerometer reading (m/s^2) at time now (ms). */
    void onAcceleration(float x, float y, float z, long now) {
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        double force = magnitude - SensorManager.GRAVITY_EARTH;
        double change = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ));
        lastX = x;
        lastY = y;
        lastZ = z;
        if (force < threshold || now - lastShakeAt < DEBOUNCE_MS) {
            return;
        }
        if (now - lastShakeAt > windowMs) {
            count = 0;
        }
        lastShakeAt = now;
        count++;
        shakeForce = force;
        shakeDistance = change;
        shakeAngle = magnitude == 0 ? 0 : Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, z / magnitude))));
        if (count >= requiredCount) {
            count = 0;
            if (shakeListener != null) {
                shakeListener.onShake(this);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
