/*
 * Integrates gyroscope angular velocity into running rotation angles on three axes and hands them
 * to the base evaluation. Each event after the first multiplies the rate by the time since the
 * previous event, adds it to radian totals, converts them to degrees, wraps them into (-180, 180]
 * and calls evaluate. lastTimestamp is zeroed on unregister, pause, completion and reset, so the
 * next event only seeds the clock instead of integrating across the gap.
 */
package com.qq.e.comm.plugin.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig2.SensorErrorReporter;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class GyroscopeTracker extends BaseSensorTracker {

	private final Sensor gyroscope;
	/**
	 * Running totals in radians, cleared only by reset, so pause and resume keep the accumulated
	 * rotation.
	 */
	private double angleX = 0;
	private double angleY = 0;
	private double angleZ = 0;
	private long lastTimestamp = 0L;

	public GyroscopeTracker(SensorManager sensorManager, Sensor gyroscope,
							int threshold, int axisConfig, int timeLimit) {
		super(threshold, axisConfig, timeLimit);
		this.sensorManager = sensorManager;
		this.gyroscope = gyroscope;
	}

	@Override
	protected void register() {
		super.register();
		// super.register restarts the timer even when already started; the flag keeps the listener
		// from being registered twice.
		if (!started.compareAndSet(false, true)) {
			return;
		}
		try {
			if (sensorManager != null) {
				sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
				// Incremented once per successful registration and decremented by a matching
				// unregister.
				SensorErrorReporter.errorCount++;
			}
		} catch (Throwable t) {
			SensorErrorReporter.report(4, t);
			SdkLogger.log(decrypt_string.decrypt(
					new int[]{44096,  39,  36,  52,  31,  52,  33,  39,  31,  51,  37,  46,  51,  47,  50}),
					decrypt_string.decrypt(
							new int[]{29163, 152, 142, 133, 152, 132, 153, 166, 138, 133, 138, 140, 142, 153, 197, 153, 142, 140, 130, 152, 159, 142, 153, 167, 130, 152, 159, 142, 133, 142, 153, 203, 141, 138, 130, 135}), t);
		}
	}

	@Override
	protected void unregister() {
		if (!started.compareAndSet(true, false)) {
			return;
		}
		lastTimestamp = 0L;
		if (sensorManager != null) {
			try {
				sensorManager.unregisterListener(this);
				SensorErrorReporter.errorCount--;
			} catch (Throwable t) {
				SensorErrorReporter.report(8, t);
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		super.onSensorChanged(event);
		if (completed || paused.get()) {
			lastTimestamp = 0L;
			return;
		}
		// Skip if not gyroscope
		if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
			return;
		}
		if (lastTimestamp != 0) {
			// Timestamps are nanoseconds; a 20,000,000 ns gap gives 0.02 s, so 1.5 rad/s adds 0.03
			// rad.
			final float dT = (event.timestamp - lastTimestamp) * 1e-9f;
			lastTimestamp = event.timestamp;
			angleX += event.values[0] * dT;
			angleY += event.values[1] * dT;
			angleZ += event.values[2] * dT;
			int deltaX = (int) Math.toDegrees(angleX);
			int deltaY = (int) Math.toDegrees(angleY);
			int deltaZ = (int) Math.toDegrees(angleZ);
			// % 360 keeps degrees within (-360, 360), which normalizeAngle's single wrap can
			// handle; e.g. 400 becomes 40 and -200 becomes 160.
			angleDeltas[0] = normalizeAngle(deltaX % 360);
			angleDeltas[1] = normalizeAngle(deltaY % 360);
			angleDeltas[2] = normalizeAngle(deltaZ % 360);
			evaluate();
		} else {
			lastTimestamp = event.timestamp;
		}
	}

	@Override
	public void reset() {
		super.reset();
		angleX = 0;
		angleY = 0;
		angleZ = 0;
		lastTimestamp = 0L;
	}
}
