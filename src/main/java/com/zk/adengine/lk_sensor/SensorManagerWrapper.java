package com.zk.adengine.lk_sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zk.adengine.lk_sdk.SdkApi;

import java.util.HashMap;

/**
 * Feeds device sensors into layout variables. A layout asks for a sensor by type name
 * (accelerometer, gyroscope, orientation/rotation, light, proximity, gravity) and names the
 * variables that get the event's values, in order.
 */
public class SensorManagerWrapper implements SensorEventListener {
    private final SensorManager manager;
    private final SdkApi api;
    private final HashMap<Sensor, String[]> targets = new HashMap<Sensor, String[]>();
    private boolean started;

    public SensorManagerWrapper(Context context, SdkApi api) {
        this.manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.api = api;
    }

    public void register(String type, String[] variables, boolean start) {
        if (manager == null || type == null || variables == null) {
            return;
        }
        Sensor sensor = manager.getDefaultSensor(sensorType(type));
        if (sensor == null) {
            return;
        }
        targets.put(sensor, variables);
        if (start) {
            if (started) {
                manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            } else {
                start();
            }
        }
    }

    private static int sensorType(String name) {
        switch (name.toLowerCase()) {
            case "gyroscope": return Sensor.TYPE_GYROSCOPE;
            case "orientation": case "rotation": return Sensor.TYPE_ROTATION_VECTOR;
            case "light": return Sensor.TYPE_LIGHT;
            case "proximity": return Sensor.TYPE_PROXIMITY;
            case "gravity": return Sensor.TYPE_GRAVITY;
            default: return Sensor.TYPE_ACCELEROMETER;
        }
    }

    public void start() {
        if (manager == null || started) {
            return;
        }
        started = true;
        for (Sensor sensor : targets.keySet()) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (manager != null && started) {
            manager.unregisterListener(this);
        }
        started = false;
    }

    public void release() {
        stop();
        targets.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        String[] variables = targets.get(event.sensor);
        if (variables == null) {
            return;
        }
        for (int i = 0; i < variables.length && i < event.values.length; i++) {
            api.setValue(variables[i], "" + event.values[i]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
