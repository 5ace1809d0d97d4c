/*
 * Declares the tracker contract and a factory that builds an implementation from whichever sensors
 * SensorRegistry provides. The factory gets SensorManager from the app context and returns null if
 * it cannot. It prefers a gyroscope, then gravity with magnetometer, then accelerometer with
 * magnetometer. If none of these is available, it builds a sensorless RotationTracker and adds it
 * to the registry as a listener. The chosen case is reported as a code from 1 to 4.
 */
package com.qq.e.comm.plugin.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.adconfig2.Controllable;
import com.qq.e.comm.plugin.adconfig2.SensorRegistry;

/**
 * Sensor tracker for detecting rotation movements.
 */
public interface SensorTracker extends Controllable, SensorEventListener {

	class TrackerFactory {

		/**
		 * The threshold argument becomes the base class's target; the second-stage threshold is
		 * set separately through setThreshold.
		 */
		public static SensorTracker create(int threshold, int axisConfig, int timeLimit) {
			// Get sensor manager
			final SensorManager manager = (SensorManager) PluginRuntime.getInstance().getAppContext()
					.getSystemService(
							decrypt_string.decrypt(
									new int[]{24466, 225, 247, 252, 225, 253, 224}));
			if (manager == null) {
				return null;
			}
			// Remains 4 only in the fallback case with no usable sensor set.
			int trackerType = 4;
			// Get required sensors
			Sensor gyro = SensorRegistry.getInstance().getSensor(Sensor.TYPE_GYROSCOPE);
			Sensor gravity = SensorRegistry.getInstance().getSensor(Sensor.TYPE_GRAVITY);
			Sensor accel = SensorRegistry.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
			Sensor magnetic = SensorRegistry.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
			// Prefer the gyroscope
			BaseSensorTracker tracker = null;
			if (gyro != null) {
				trackerType = 1;
				tracker = new GyroscopeTracker(manager, gyro, threshold, axisConfig, timeLimit);
			} else if (gravity != null && magnetic != null) {
				trackerType = 2;
				tracker = new RotationTracker(manager, gravity, magnetic, threshold, axisConfig,
						timeLimit);
			} else if (accel != null && magnetic != null) {
				trackerType = 3;
				tracker = new RotationTracker(manager, accel, magnetic, threshold, axisConfig,
						timeLimit);
			} else {
				// This tracker defers registration until both sensors are supplied through
				// setSensors.
				RotationTracker rotationTracker = new RotationTracker(manager, null, null,
						threshold, axisConfig, timeLimit);
				tracker = rotationTracker;
				SensorRegistry.getInstance().addListener(rotationTracker);
			}
			// Reported for every tracker built, including the fallback.
			ReportManager.report(9130011, null, trackerType);
			return tracker;
		}
	}

	/**
	 * Set the threshold.
	 */
	void setThreshold(int threshold);

	/**
	 * Set additional sensors for compute.
	 */
	void setSensors(Sensor gravity, Sensor magnetic);

	/**
	 * Set callback.
	 */
	void setCallback(TrackerCallback listener);
}
