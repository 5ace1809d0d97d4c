package com.qq.e.comm.plugin.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** A turn interaction on the gyroscope: it completes only while the device is turned far enough. */
@RunWith(RobolectricTestRunner.class)
public class GyroscopeTrackerTest {
    private static final long SECOND = 1_000_000_000L;

    private int completions;

    @Before
    public void setUp() {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    /** A started tracker for a 30 degree turn on +X or -X, done no sooner than timeLimit ms. */
    private GyroscopeTracker startTracker(int timeLimit) {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        GyroscopeTracker tracker = new GyroscopeTracker(manager, ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE),
                30, 3, timeLimit);
        tracker.setCallback(new TrackerCallback() {
            @Override
            public void onTrackProgress(int x, int y, int z, int target, float progress) {
            }

            @Override
            public void onTrackComplete(int x, int y, int z, int target, long elapsedTime) {
                completions++;
            }

            @Override
            public void onTrackCancel() {
            }
        });
        tracker.start();
        return tracker;
    }

    /** A turn about X at the given rate (degrees per second), stamped at the given time. */
    private static SensorEvent turn(float degreesPerSecond, long timestamp) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
                .setValues(new float[]{(float) Math.toRadians(degreesPerSecond), 0f, 0f}).setTimestamp(timestamp).build();
    }

    @Test
    public void turningBackBeforeTheTimeLimitDoesNotComplete() throws Exception {
        GyroscopeTracker tracker = startTracker(1000);
        tracker.onSensorChanged(turn(0f, SECOND));
        // 45 degrees within 100 ms: far enough, but too soon.
        tracker.onSensorChanged(turn(450f, SECOND + SECOND / 10));
        // Back to the start, then held there past the time limit.
        tracker.onSensorChanged(turn(-450f, SECOND + SECOND / 5));
        Thread.sleep(1100);
        tracker.onSensorChanged(turn(0f, 2 * SECOND + SECOND / 5));
        assertFalse(tracker.isComplete());
        assertEquals(0, completions);
    }

    @Test
    public void aPauseDoesNotCountAsTurning() throws Exception {
        GyroscopeTracker tracker = startTracker(0);
        tracker.onSensorChanged(turn(10f, SECOND));
        tracker.onSensorChanged(turn(10f, SECOND + SECOND / 10));
        tracker.pause();
        tracker.resume();
        // A slow turn of 10 degrees per second goes on after a 10 s pause.
        tracker.onSensorChanged(turn(10f, 11 * SECOND + SECOND / 10));
        tracker.onSensorChanged(turn(10f, 11 * SECOND + SECOND / 5));
        assertFalse(tracker.isComplete());
        assertEquals(0, completions);
    }
}
