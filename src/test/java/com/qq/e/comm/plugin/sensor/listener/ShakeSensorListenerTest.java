package com.qq.e.comm.plugin.sensor.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** T12: a shake interaction completes once enough readings pass the g threshold. */
@RunWith(RobolectricTestRunner.class)
public class ShakeSensorListenerTest {

    private static final class Recorder implements ShakeCallback {
        int events;
        float progress;
        float[] completed;

        @Override
        public void onSensorEvent() {
            events++;
        }

        @Override
        public void onProgress(float progress) {
            this.progress = progress;
        }

        @Override
        public void onComplete(float[] values) {
            completed = values;
        }
    }

    private static SensorEvent reading(float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).setTimestamp(System.nanoTime()).build();
    }

    private static void feed(ShakeSensorListener listener, SensorEvent event) throws InterruptedException {
        // Readings closer than 16 ms are dropped as too frequent.
        Thread.sleep(20);
        listener.onSensorChanged(event);
    }

    @Test
    public void twoStrongReadingsCompleteTheShake() throws Exception {
        // Threshold 150 = 1.5 g, two readings needed.
        ShakeSensorListener listener = new ShakeSensorListener(150, 2);
        Recorder recorder = new Recorder();
        listener.setCallback(recorder);

        feed(listener, reading(1f, 1f, 9.8f));
        assertFalse(listener.isComplete());
        feed(listener, reading(20f, 0f, 0f));
        assertFalse(listener.isComplete());
        feed(listener, reading(0f, 25f, 0f));
        assertTrue(listener.isComplete());
        assertNotNull(recorder.completed);
        // The strongest reading is handed over.
        assertEquals(25f, recorder.completed[1], 0f);
        assertEquals(1f, recorder.progress, 0f);
        assertEquals(3, recorder.events);
    }

    @Test
    public void theStrongestReadingIsHandedOverWhenTheSensorReusesItsEvent() throws Exception {
        ShakeSensorListener listener = new ShakeSensorListener(150, 2);
        Recorder recorder = new Recorder();
        listener.setCallback(recorder);
        // The system hands every reading over in the same event object.
        SensorEvent event = reading(0f, 25f, 0f);
        feed(listener, event);
        event.values[0] = 20f;
        event.values[1] = 0f;
        feed(listener, event);
        assertTrue(listener.isComplete());
        assertEquals(0f, recorder.completed[0], 0f);
        assertEquals(25f, recorder.completed[1], 0f);
    }

    @Test
    public void resetStartsTheCountAgain() throws Exception {
        ShakeSensorListener listener = new ShakeSensorListener(150, 2);
        listener.setCallback(new Recorder());
        feed(listener, reading(20f, 0f, 0f));
        listener.reset();
        feed(listener, reading(20f, 0f, 0f));
        assertFalse(listener.isComplete());
        feed(listener, reading(20f, 0f, 0f));
        assertTrue(listener.isComplete());
    }
}
