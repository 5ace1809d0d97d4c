/*
 * Derives orientation angles from a gravity or accelerometer sensor paired with a magnetometer,
 * and reports their change since the first reading to the base evaluation. Magnetic events store
 * the latest field; the other sensor's events, once a field exists, build a rotation matrix,
 * extract orientation in degrees, store a baseline on the first pass and afterwards write wrapped
 * differences into angleDeltas. When built without both sensors, register only records a pending
 * start; a later setSensors call with both sensors registers for real and reports how long the
 * wait was.
 */
package com.qq.e.comm.plugin.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.adconfig2.SensorErrorReporter;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.Arrays;

public class RotationTracker extends BaseSensorTracker {

	private Sensor accelerometer;
	private Sensor magnetometer;
	private final float[] orientation = new float[3];
	private final float[] rotationMatrix = new float[9];
	protected int[] initialAngles = new int[3];
	private boolean initialized = false;
	private boolean pendingStart = false;
	private long startTimeMillis;
	/**
	 * Type of the sensor used as the gravity input, either gravity or accelerometer; only its
	 * events trigger computation.
	 */
	private int sensorType;
	private float[] accelValues;
	private float[] magneticValues;

	public RotationTracker(SensorManager sensorManager, Sensor accelerometer, Sensor magnetometer,
						   int threshold, int axisConfig, int timeLimit) {
		super(threshold, axisConfig, timeLimit);
		this.sensorManager = sensorManager;
		// Both sensors are stored or neither, so with either one null register defers.
		if (accelerometer != null && magnetometer != null) {
			sensorType = accelerometer.getType();
			this.accelerometer = accelerometer;
			this.magnetometer = magnetometer;
		}
	}

	@Override
	public void setSensors(Sensor gravity, Sensor magnetic) {
		SdkLogger.log(decrypt_string.decrypt(
				new int[]{27755,  59,   7,  30,  12,   2,   5,  39,   4,  12,  12,  14,  25,  69,  63,  42,  44,  52,  56,  46,  37,  56,  36,  57}),
				decrypt_string.decrypt(
						new int[]{24551, 136, 137, 180, 130, 137, 148, 136, 149, 181, 130, 134, 131, 158}));
		if (gravity != null && magnetic != null) {
			sensorType = gravity.getType();
			this.accelerometer = gravity;
			this.magnetometer = magnetic;
			if (pendingStart) {
				register();
				long currentTimeMillis = SystemClock.elapsedRealtime();
				// Wait time in 500 ms units, capped at 20 for the report; e.g. 3.2 s gives 6.
				final int time = (int) ((currentTimeMillis - startTimeMillis) / 500);
				ReportManager.report(9130020, null, Math.min(time, 20));
			}
		}
	}

	@Override
	protected void register() {
		// Without both sensors the timer is not restarted; the request is remembered along with
		// its time.
		if (magnetometer == null || accelerometer == null) {
			pendingStart = true;
			startTimeMillis = SystemClock.elapsedRealtime();
			return;
		}
		super.register();
		if (!started.compareAndSet(false, true)) {
			return;
		}
		try {
			if (sensorManager != null) {
				sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
				// Both listeners share one errorCount increment, matched by the single decrement
				// in unregister.
				sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
				SensorErrorReporter.errorCount++;
			}
		} catch (Throwable t) {
			SensorErrorReporter.report(3, t);
			SdkLogger.log(decrypt_string.decrypt(
					new int[]{4691,  52,  55,  39,  12,  39,  50,  52,  12,  32,  54,  61,  32,  60,  33}),
					decrypt_string.decrypt(
							new int[]{1181, 238, 248, 243, 238, 242, 239, 208, 252, 243, 252, 250, 248, 239, 179, 239, 248, 250, 244, 238, 233, 248, 239, 209, 244, 238, 233, 248, 243, 248, 239, 189, 251, 252, 244, 241}), t);
		}
	}

	@Override
	protected void unregister() {
		// With sensors missing there is nothing registered, so this only cancels a pending start.
		if (magnetometer == null || accelerometer == null) {
			pendingStart = false;
			return;
		}
		if (!started.compareAndSet(true, false)) {
			return;
		}
		if (sensorManager != null) {
			try {
				sensorManager.unregisterListener(this);
				SensorErrorReporter.errorCount--;
			} catch (Throwable t) {
				SensorErrorReporter.report(7, t);
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		super.onSensorChanged(event);
		if (completed || paused.get()) {
			return;
		}
		if (sensorType == event.sensor.getType()) {
			accelValues = event.values;
			// Nothing is computed until at least one magnetic reading has arrived.
			if (magneticValues == null) return;
			SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magneticValues);
			SensorManager.getOrientation(rotationMatrix, orientation);
			// orientation[1] only spans -90 to 90 degrees; when the z reading is negative it is
			// mirrored to cover the full circle, e.g. 30 becomes 150 and -30 becomes -150.
			int yaw = (int) Math.toDegrees(orientation[1]);
			if (accelValues[2] < 0) {
				yaw = yaw > 0 ? (180 - yaw) : (-180 - yaw);
			}
			int roll = (int) Math.toDegrees(orientation[2]);
			int pitch = (int) Math.toDegrees(orientation[0]);
			// The first computed reading becomes the baseline and is not evaluated.
			if (!initialized) {
				initialAngles[0] = yaw;
				initialAngles[1] = roll;
				initialAngles[2] = pitch;
				initialized = true;
			} else {
				// Differences are wrapped and the first and third are negated; e.g. baseline 170
				// and current -170 give -340, wrapped to 20, stored as -20.
				angleDeltas[0] = -normalizeAngle(yaw - initialAngles[0]);
				angleDeltas[1] = normalizeAngle(roll - initialAngles[1]);
				angleDeltas[2] = -normalizeAngle(pitch - initialAngles[2]);
				evaluate();
			}
		} else if (Sensor.TYPE_MAGNETIC_FIELD == event.sensor.getType()) {
			magneticValues = event.values;
		}
	}

	@Override
	public void reset() {
		// Sensors and pendingStart are kept; only the baseline and stored readings are cleared, so
		// the next reading sets a new baseline.
		super.reset();
		initialized = false;
		Arrays.fill(initialAngles, 0);
		Arrays.fill(orientation, 0f);
		Arrays.fill(rotationMatrix, 0f);
		accelValues = null;
		magneticValues = null;
	}
}
