/*
 * Takes one device orientation reading from the accelerometer and magnetometer. start() ignores
 * calls that come sooner than a configured gap after the previous start. Otherwise it registers
 * one listener on both sensors. The listener keeps the latest values from each sensor. Once both
 * have reported, it computes the orientation and calls stop() itself, which unregisters the
 * listener and clears the stored values. getOrientation() returns the latest result, and the
 * AtomicBoolean flag keeps registration and unregistration from running twice.
 */
package com.qq.e.comm.plugin.codec;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig2.SensorErrorReporter;
import com.qq.e.comm.plugin.adconfig2.SensorRegistry;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class OrientationSensor implements SessionManager {

  /**
   * Minimum gap between starts, in milliseconds: the data-store value is in seconds and defaults
   * to 5, giving 5000 ms, and it is read once when the class loads.
   */
  private static final long minIntervalMillis = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{51423, 172, 180, 172, 187, 173, 174, 172, 171}), 5) * 1000l;
  private final SensorManager sensorManager;
  private final SensorListener listener = new SensorListener();

  private float[] accelerometerValues = null;
  private float[] magneticValues = null;

  private Sensor accelerometer, magnetometer;

  /**
   * Each slot is -999 until the first full reading arrives. updateOrientation replaces the whole
   * array, so an array a caller already holds is never changed later.
   */
  private int orientation[] = new int[]{-999, -999, -999};

  private final AtomicBoolean started = new AtomicBoolean(false);

  private long lastStartTime = -1;

  public OrientationSensor(Context context) {
    sensorManager = (SensorManager) context.getSystemService(decrypt_string.decrypt(new int[]{27253, 6, 16, 27, 6, 26, 7}));
    if (sensorManager != null) {
      accelerometer = SensorRegistry.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
      magnetometer = SensorRegistry.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }
  }

  /**
   * getOrientation yields azimuth, pitch and roll in radians at indices 0, 1 and 2. They are
   * stored as pitch, roll, azimuth in degrees, truncated toward zero: 1.0 rad becomes 57.
   */
  private void updateOrientation() {
    float[] values = new float[3];
    float[] R = new float[9];
    SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues);
    SensorManager.getOrientation(R, values);
    orientation = new int[]{
        (int) Math.toDegrees(values[1]),
        (int) Math.toDegrees(values[2]),
        (int) Math.toDegrees(values[0])
    };
  }

  private void startSensors() {
    // Only the caller that flips the flag from false to true goes on, so the listener is not
    // registered twice while a reading is pending.
    if (!started.compareAndSet(false, true)) {
      return;
    }
    // The lookup is retried here in case it returned null at construction time.
    if (accelerometer == null || magnetometer == null) {
      accelerometer = SensorRegistry.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
      magnetometer = SensorRegistry.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }
    if (sensorManager != null && accelerometer != null && magnetometer != null) {
      try {
        sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(listener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        // The counter rises only after both registrations return, and stopSensors lowers it after
        // unregistering.
        SensorErrorReporter.errorCount++;
      } catch (Throwable e) {
        SensorErrorReporter.report(1, e);
        SdkLogger.log(decrypt_string.decrypt(new int[]{57551, 142, 161, 187, 166, 156, 191, 174, 162}), decrypt_string.decrypt(new int[]{57930, 57, 47, 36, 57, 37, 56, 7, 43, 36, 43, 45, 47, 56, 100, 56, 47, 45, 35, 57, 62, 47, 56, 6, 35, 57, 62, 47, 36, 47, 56, 106, 44, 43, 35, 38}), e);
      }
    }
  }


  private void stopSensors() {
    if (!started.compareAndSet(true, false)) {
      return;
    }
    if (sensorManager != null) {
      try {
        sensorManager.unregisterListener(listener);
        SensorErrorReporter.errorCount--;
      } catch (Throwable e) {
        SensorErrorReporter.report(5, e);
      }
    }

    // Clearing both arrays makes the next run wait for fresh values from both sensors instead of
    // reusing old ones.
    accelerometerValues = null;
    magneticValues = null;
  }

  @Override
  public int[] getOrientation() {
    return orientation;
  }

  @Override
  public boolean isRunning() {
    return started.get();
  }

  @Override
  public void start() {
    // lastStartTime starts at -1, so the first call always passes. A call inside the window is
    // dropped even if the previous run has already stopped, and a configured value of 0 turns the
    // throttle off.
    if (System.currentTimeMillis() - lastStartTime < minIntervalMillis) {
      // avoid frequently start
      return;
    }
    lastStartTime = System.currentTimeMillis();
    startSensors();
  }

  @Override
  public void stop() {
    stopSensors();
  }

  private class SensorListener implements SensorEventListener {

    @Override
    public void onSensorChanged(SensorEvent event) {
      switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
          accelerometerValues = event.values;
          break;
        case Sensor.TYPE_MAGNETIC_FIELD:
          magneticValues = event.values;
          break;
        default:
          break;
      }
      // Each start yields at most one orientation update, because the listener unregisters right
      // after computing it.
      if (accelerometerValues != null && magneticValues != null) {
        updateOrientation();
        stop();
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  }

}
