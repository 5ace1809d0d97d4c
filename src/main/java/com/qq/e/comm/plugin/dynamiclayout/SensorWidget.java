package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.qq.e.dl.DlContext;

/**
 * An interaction widget driven by one motion sensor: it listens while on a window and fires when
 * the sensor's reading passes the widget's threshold (at most once a second).
 */
abstract class SensorWidget extends InteractionWidget implements SensorEventListener {

    private final int sensorType;
    private long lastFired;

    SensorWidget(DlContext dlContext, int sensorType) {
        super(dlContext);
        this.sensorType = sensorType;
    }

    /** Whether this reading is the interaction. */
    abstract boolean matches(float[] values);

    @Override
    void onWindowChanged(boolean attached) {
        SensorManager manager = (SensorManager) getDlContext().getContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return;
        }
        if (attached) {
            Sensor sensor = manager.getDefaultSensor(sensorType);
            if (sensor != null) {
                manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        } else {
            manager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        onReading(event.values, System.currentTimeMillis());
    }

    void onReading(float[] values, long now) {
        if (values != null && values.length >= 3 && matches(values) && now - lastFired >= 1000) {
            lastFired = now;
            fire();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
