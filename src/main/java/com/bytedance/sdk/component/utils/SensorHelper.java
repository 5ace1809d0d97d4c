package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Rotation ("twist") trigger for template interactions. start() listens to the gyroscope (type 2;
 * any other type listens to the accelerometer) at the given sampling period and hands every
 * reading to the SensorListener. After the start delay, it adds up the turn about the chosen axis
 * (0: x, 1: y, 2: z); once the turn reaches the set angle (degrees) with the turn speed at least
 * the set speed (degrees per second), the StateListener hears state 2 and the turn starts again
 * from 0; triggers come at most once per interval (ms) and only within duration (ms) after the
 * delay when a duration is set. The mode is kept as given (its meaning is not known).
 */
public class SensorHelper implements SensorEventListener {
    public interface SensorListener {
        void onSensorChanged(float x, float y, float z);
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    private final SensorManager manager;
    private final int type;
    private final int samplingPeriodUs;
    private float speed;
    private int interval;
    private float angle;
    private int delay;
    private int mode;
    private int duration;
    private int axis;
    private SensorListener sensorListener;
    private StateListener stateListener;
    private boolean running;
    private long startTime;
    private long lastEventNanos;
    private long lastTriggerTime;
    private float turned;
    private float maxSpeed;

    /** samplingPeriodUs: the period between readings in microseconds (or a SensorManager.SENSOR_DELAY_* value). */
    public SensorHelper(Context context, int type, int samplingPeriodUs) {
        this.manager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.type = type;
        this.samplingPeriodUs = samplingPeriodUs;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAxis(int axis) {
        this.axis = axis;
    }

    public void setSensorListener(SensorListener listener) {
        this.sensorListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void start() {
        if (running || manager == null) {
            return;
        }
        Sensor sensor = manager.getDefaultSensor(type == 2 ? Sensor.TYPE_GYROSCOPE : Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        running = true;
        startTime = SystemClock.elapsedRealtime();
        lastEventNanos = 0;
        turned = 0;
        maxSpeed = 0;
        manager.registerListener(this, sensor, samplingPeriodUs);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!running || event == null || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        SensorListener l = sensorListener;
        if (l != null) {
            l.onSensorChanged(x, y, z);
        }
        long prev = lastEventNanos;
        lastEventNanos = event.timestamp;
        if (type != 2 || prev == 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long sinceStart = now - startTime;
        if (sinceStart < delay || (duration > 0 && sinceStart > (long) delay + duration)) {
            return;
        }
        float dt = (event.timestamp - prev) / 1e9f;
        float degreesPerSecond = (float) Math.toDegrees(axis == 0 ? x : axis == 1 ? y : z);
        maxSpeed = Math.max(maxSpeed, Math.abs(degreesPerSecond));
        turned += degreesPerSecond * dt;
        if (Math.abs(turned) >= angle && maxSpeed >= speed && now - lastTriggerTime >= interval) {
            lastTriggerTime = now;
            turned = 0;
            maxSpeed = 0;
            notifyState(2);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void notifyState(int state) {
        StateListener l = stateListener;
        if (l != null) {
            l.onStateChanged(state);
        }
    }
}
