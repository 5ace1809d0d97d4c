package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.hardware.SensorEventListener;

import org.json.JSONObject;

/**
 * The playable ad's controller on the host side. The JS bridge hands it the page's start, finish,
 * show, hide, reset, update and report calls; SensorHelper asks it whether sensors may be used and
 * lets it register sensor listeners itself.
 */
public interface AdController {
    void start(JSONObject json);

    void finish(JSONObject json);

    void show(JSONObject json);

    void hide(JSONObject json);

    void reset();

    void update(JSONObject json);

    void report(JSONObject json);

    boolean isSensorEnabled();

    /** True when the controller registers sensor listeners itself, through registerSensor. */
    boolean handlesRegistration();

    void registerSensor(Context context, SensorEventListener listener, int sensorType, int samplingPeriod);
}
