package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONObject;

/**
 * The playable ad's controller on the host side. The JS bridge hands it the page's start, finish,
 * show, hide, reset, update and report calls; SensorHelper asks it whether sensors may be used and
 * lets it register sensor listeners itself. A controller that only decides about sensors (the SDK's
 * core.sensor.SensorStrategy) ignores the page calls, which do nothing by default.
 */
public interface AdController {
    default void start(JSONObject json) {
    }

    default void finish(JSONObject json) {
    }

    default void show(JSONObject json) {
    }

    default void hide(JSONObject json) {
    }

    default void reset() {
    }

    default void update(JSONObject json) {
    }

    default void report(JSONObject json) {
    }

    boolean isSensorEnabled();

    /** True when the controller registers sensor listeners itself, through registerSensor. */
    boolean handlesRegistration();

    /** Registers listener for the sensor type through the system's SensorManager. */
    default void registerSensor(Context context, SensorEventListener listener, int sensorType, int samplingPeriod) {
        if (context == null || listener == null) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager != null ? manager.getDefaultSensor(sensorType) : null;
        if (sensor != null) {
            manager.registerListener(listener, sensor, samplingPeriod);
        }
    }

    /** How strongly sensors are used; DEFAULT unless the controller says otherwise. */
    default SensorMode getSensorMode() {
        return SensorMode.DEFAULT;
    }
}
