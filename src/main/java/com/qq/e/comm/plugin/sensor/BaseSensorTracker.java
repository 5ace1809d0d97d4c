/*
 * Turns three per-axis angles, which a subclass writes into angleDeltas before calling evaluate,
 * into progress and completion callbacks for a rotation gesture. evaluate picks the largest
 * reading among the enabled directions, reports progress, then checks that reading against target,
 * an optional second-stage threshold and an optional minimum elapsed time. With a positive
 * threshold, the gesture has two stages: first reaching target in one direction, then reaching
 * threshold in a different direction. pause and resume flip an atomic flag and, when
 * AdConfigHelper.isEnabled() is true, unregister or register listeners; stop unregisters and drops
 * the manager and callback.
 */
package com.qq.e.comm.plugin.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.adconfig2.AdConfigHelper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseSensorTracker implements SensorTracker {

	protected SensorManager sensorManager;

	// Thresholds and state
	private final int target;
	/**
	 * Any value of zero or below means single-stage mode: computeProgress, the pass check,
	 * shouldTrigger and reportState all branch on threshold > 0.
	 */
	private int threshold = -1;
	/**
	 * Direction index (0 to 5) that first passed target in two-stage mode, or -1 before that;
	 * findDominantAxis skips it, so the second stage must use another direction.
	 */
	private int lastAxis = -1;
	private boolean thresholdReached = false;
	private final boolean[] axisEnabled = new boolean[6];
	/**
	 * Wall-clock start in milliseconds; it is restarted while the reading stays under 5 before
	 * stage one, so elapsed time counts from when the device last sat near its starting pose.
	 */
	private long startTime = 0;

	private TrackerCallback callback;
	private final int timeLimit;

	// Common angle storage
	protected int[] angleDeltas = new int[3];

	// Common state flags
	protected final AtomicBoolean started = new AtomicBoolean(false);
	protected final AtomicBoolean paused = new AtomicBoolean(false);
	protected boolean completed = false;

	// Indices of the six axis directions
	private static final int AXIS_X = 0;
	private static final int AXIS_NEG_X = 1;
	private static final int AXIS_Y = 2;
	private static final int AXIS_NEG_Y = 3;
	private static final int AXIS_Z = 4;
	private static final int AXIS_NEG_Z = 5;

	/**
	 * Bit i of axisConfig enables direction i in the order +X, -X, +Y, -Y, +Z, -Z; for example
	 * axisConfig 5 (binary 101) enables only +X and +Y.
	 */
	public BaseSensorTracker(int target, int axisConfig, int timeLimit) {
		this.target = target;
		for (int i = 0; i < 6; i++) {
			axisEnabled[i] = ((axisConfig & (1 << i)) == (1 << i));
		}
		this.timeLimit = timeLimit;
	}

	/**
	 * Returns the magnitude and index of the largest positive reading among enabled directions
	 * other than lastAxis, or (0, -1) if there is none; strict comparisons give ties to the
	 * earlier direction, e.g. x=-30, y=20, z=0 with all enabled gives (30, AXIS_NEG_X).
	 */
	private Pair<Integer, Integer> findDominantAxis(int x, int y, int z) {
		int value = 0;
		int axis = -1;
		// X axis
		if (axisEnabled[AXIS_X] && x > 0 && lastAxis != AXIS_X) {
			if (x > value) { value = x; axis = AXIS_X; }
		}
		if (axisEnabled[AXIS_NEG_X] && x < 0) {
			int negX = -x;
			if (negX > value && lastAxis != AXIS_NEG_X) { value = negX; axis = AXIS_NEG_X; }
		}
		// Y axis
		if (axisEnabled[AXIS_Y] && y > value && lastAxis != AXIS_Y) {
			value = y; axis = AXIS_Y;
		}
		if (axisEnabled[AXIS_NEG_Y] && y < 0) {
			int negY = -y;
			if (negY > value && lastAxis != AXIS_NEG_Y) { value = negY; axis = AXIS_NEG_Y; }
		}
		// Z axis
		if (axisEnabled[AXIS_Z] && z > value && lastAxis != AXIS_Z) {
			value = z; axis = AXIS_Z;
		}
		if (axisEnabled[AXIS_NEG_Z] && z < 0) {
			int negZ = -z;
			if (negZ > value && lastAxis != AXIS_NEG_Z) { value = negZ; axis = AXIS_NEG_Z; }
		}
		return new Pair<>(value, axis);
	}

	// Whether a callback should fire (completed).
	private boolean shouldTrigger(boolean currentThresholdPassed, long currentTime) {
		// The second argument is elapsed milliseconds, so a positive timeLimit also requires the
		// gesture to have lasted at least that long.
		if (timeLimit > 0) {
			currentThresholdPassed = currentThresholdPassed && currentTime >= timeLimit;
		}
		// thresholdReached still holds its value from before this evaluation, because evaluate
		// calls onThresholdReached after shouldTrigger; so the pass that completes stage one can
		// never also complete the gesture.
		if (threshold > 0) {
			return currentThresholdPassed && thresholdReached;
		}
		return currentThresholdPassed;
	}

	// Common progress calculation.
	private float computeProgress(int value) {
		// In two-stage mode the range is split in half: stage one maps value/target into 0 to 0.5,
		// stage two maps value/threshold into 0.5 to 1; e.g. threshold 60 and value 30 in stage
		// two give 0.5*0.5+0.5 = 0.75.
		float progress;
		if (threshold <= 0) {
			progress = Math.min((float) value / target, 1.0f);
		} else if (!thresholdReached) {
			progress = Math.min((float) value / target, 1.0f) * 0.5f;
		} else {
			progress = Math.min((float) value / threshold, 1.0f) * 0.5f + 0.5f;
		}
		return progress;
	}

	// Record start time
	private void recordStartTime() {
		startTime = System.currentTimeMillis();
		AdConfigHelper.bindControlId(this, decrypt_string.decrypt(
				new int[]{10073, 43, 60, 42, 60, 45, 121, 45, 46, 48, 42, 45, 121, 45, 48, 52, 60, 99, 121}) + startTime);
	}

	// Handle threshold reached
	private void onThresholdReached(int maxIndex) {
		thresholdReached = true;
		// thresholdReached is set on every pass, but the direction is recorded and state 1
		// reported only on the first pass in two-stage mode, while lastAxis is still -1.
		if (threshold > 0 && lastAxis <= -1) {
			lastAxis = maxIndex;
			reportState(1);
		}
	}

	// Report state, only when threshold is positive
	private void reportState(int state) {
		if (threshold <= 0) return;
		ReportManager.report(1310001, null, state, null, null);
	}

	// Common evaluation logic
	protected void evaluate() {
		// After completion, nothing is evaluated until reset clears completed.
		if (completed || paused.get()) return;

		Pair<Integer, Integer> result = findDominantAxis(angleDeltas[0], angleDeltas[1], angleDeltas[2]);
		int value = result.first;

		if (value < 5 && !thresholdReached) {
			recordStartTime();
		}

		if (callback != null) {
			float progress = computeProgress(value);
            AdConfigHelper.bindControlId(this, decrypt_string
                    .decrypt(new int[]{18651, 175, 172, 178, 168, 175, 251, 171, 169, 180, 188, 169, 190, 168, 168,
                            225, 251})
                    + progress);
            callback.onProgress(angleDeltas[0], angleDeltas[1], angleDeltas[2], target, progress);
		}

		// Once stage one is reached in two-stage mode, the bar rises from target to threshold.
		boolean passed = value >= (thresholdReached && threshold > 0 ? threshold : target);
		long currentTime = System.currentTimeMillis();
		long actualTime = currentTime - startTime;
		boolean triggered = shouldTrigger(passed, actualTime);
		if (passed) {
			onThresholdReached(result.second);
		}
		// Completion also needs a callback, so after stop clears it the gesture never completes;
		// setting completed blocks later evaluations.
		if (triggered && callback != null) {
			completed = true;
			reportState(0);
			// Fire event
			callback.onComplete(angleDeltas[0], angleDeltas[1], angleDeltas[2], target, actualTime);
		}
	}

	@Override
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	@Override
	public void setSensors(Sensor accelerometer, Sensor geomagnetic) {
		// default no‑op; subclasses override
	}

	@Override
	public void setCallback(TrackerCallback listener) {
		this.callback = listener;
	}

	/**
	 * The base version only restarts the timer; subclasses add listener registration.
	 */
	protected void register() {
		recordStartTime();
	}

	/**
	 * Wrap an angle into the (-180, 180] range.
	 */
	protected int normalizeAngle(int raw) {
		// Unwraps only once, so input must lie in (-540, 540]; e.g. 270 becomes -90 and -180
		// becomes 180.
		if (raw > 180) {
			raw -= 360;
		} else if (raw <= -180) {
			raw += 360;
		}
		return raw;
	}

	/**
	 * Unregister sensor listeners.
	 * Called when pausing or stopping.
	 */
	protected abstract void unregister();

	@Override
	public boolean isComplete() {
		return completed;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// no‑op
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// onUpdate fires on every event, even when paused or completed, since subclasses call this
		// before their own checks.
		if (callback != null) {
			callback.onUpdate();
		}
	}

	@Override
	public boolean pause() {
		// compareAndSet makes only the first of repeated pause calls unregister and return true.
		boolean paused = this.paused.compareAndSet(false, true);
		if (paused && AdConfigHelper.isEnabled()) {
			unregister();     // unregister listeners when paused
		}
		return paused;
	}

	@Override
	public void reset() {
		// paused and started are left as they are, so a paused tracker stays paused after reset.
		recordStartTime();
		Arrays.fill(angleDeltas, 0);
		completed = false;
		if (callback != null) callback.onReset();
		lastAxis = -1;
		thresholdReached = false;
	}

	@Override
	public boolean resume() {
		boolean resumed = paused.compareAndSet(true, false);
		if (resumed && AdConfigHelper.isEnabled()) {
			register();       // register listeners when resumed
		}
		return resumed;
	}

	@Override
	public void start() {
		register();
	}

	@Override
	public void stop() {
		unregister();
		sensorManager = null;
		callback = null;
	}
}
