/*
 * Animates a target's extra rotation about one of three axes, using time-stamped keyframes read
 * out of XML. parse reads events until an end tag matching a decrypted name. It records a keyframe
 * from the value and time attributes of every start tag, picks the axis from the tag name, and
 * keeps duration as the largest keyframe time. apply interpolates linearly between the keyframes
 * around a given time. It sends the result through the setter chosen by axis, skipping values
 * equal to lastValue.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimationTarget;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RotationAnimation extends Animation2 {

	private AnimationTarget target;
	private long duration;

	private ArrayList<RotationKeyframe> keyframes;

	// 0 = plain rotation, 1 = rotation around X, 2 = rotation around Y
	private int axis;
	/**
	 * Starts at 0, so a first computed rotation of exactly 0 makes no target call.
	 */
	private float lastValue;

	private static class RotationKeyframe {
		Expression value;
		long time;

		public RotationKeyframe(Expression value, long time) {
			this.value = value;
			this.time = time;
		}
	}

	public RotationAnimation(AnimationTarget animationTarget) {
		target = animationTarget;

		keyframes = new ArrayList<RotationKeyframe>();

		lastValue = 0;
	}

	private void addKeyframe(Expression value, long time) {
		RotationKeyframe keyframe = new RotationKeyframe(value, time);
		keyframes.add(keyframe);
	}

	@Override
	public long getDuration() {
		return duration;
	}

	/**
	 * Scans the keyframes in list order as if they were sorted by time. The latest keyframe before
	 * time sets the start point, and the first at or after it sets the end point. Example: start
	 * (1000 ms, 90) and end (2000 ms, 180) at time 1500 give a factor of 0.5 and a value of 135.
	 * With no earlier keyframe the start is (0, 0).
	 */
	@Override
	public void apply(long time) {
		int keyframesSize = keyframes.size();

		long startTime = 0;
		float startValue = 0.0f;

		for (int i = 0; i < keyframesSize; i++) {
			RotationKeyframe keyframe = keyframes.get(i);
			if (time > keyframe.time) {
				startValue = keyframe.value.getValue();
				startTime = keyframe.time;
				continue;
			}

			if (time == keyframe.time) {
				if (!Float.valueOf(keyframe.value.getValue()).equals(lastValue)) {
					if (axis == 0) {
						target.setExtraRotation(keyframe.value.getValue());
					} else if (axis == 1) {
						target.setExtraRotationX(keyframe.value.getValue());
					} else if (axis == 2) {
						target.setExtraRotationY(keyframe.value.getValue());
					}
					lastValue = keyframe.value.getValue();
				}
				return;
			}

			float interpolationFactor = (float) (time - startTime)
					/ (keyframe.time - startTime);
			float value = startValue + interpolationFactor
					* (keyframe.value.getValue() - startValue);
			// Float.equals compares bit patterns, so 0.0 and -0.0 count as different values here.
			if (!Float.valueOf(value).equals(lastValue)) {
				if (axis == 0) {
					target.setExtraRotation(value);
				} else if (axis == 1) {
					target.setExtraRotationX(value);
				} else if (axis == 2) {
					target.setExtraRotationY(value);
				}
				lastValue = value;
			}
			return;
		}
	}

	/**
	 * Yields true once the closing end tag is reached. Yields false on end of document or on a
	 * caught parser or I/O exception.
	 */
	@Override
	public boolean parse(XmlPullParser xmlParser) {
		boolean flag = false;
		try {
			while (!flag) {
				int type = xmlParser.next();
				if (type == XmlPullParser.END_DOCUMENT) {
					return false;
				}
				if (type != XmlPullParser.START_TAG) {
					if (type == XmlPullParser.END_TAG) {
						String elementName = xmlParser.getName();
						if (elementName.equals(decrypt_string.decrypt(new int[]{
								46749, 207, 242, 233, 252, 233, 244, 242, 243, 220, 243,
								244, 240, 252, 233, 244, 242, 243
						}))) {
							flag = true;
						}
					}
					continue;
				}

				// Every start tag becomes a keyframe, whatever its name; the name only changes
				// axis. A name matching none of the three keeps the previous axis. axis is a
				// single field, so the last matching tag decides the setter used for all
				// keyframes.
				String elementName = xmlParser.getName();
				if (elementName.equals(decrypt_string
						.decrypt(new int[]{35970, 208, 237, 246, 227, 246, 235, 237, 236, 218}))) {
					axis = 1;
				} else if (elementName.equals(decrypt_string
						.decrypt(new int[]{50725, 119, 74, 81, 68, 81, 76, 74, 75, 124}))) {
					axis = 2;
				} else if (elementName.equals(decrypt_string
						.decrypt(new int[]{11604, 6, 59, 32, 53, 32, 61, 59, 58}))) {
					axis = 0;
				}

				AdLayoutEngine engineUtil = target.getEngineUtil();
				String valueStr = xmlParser.getAttributeValue(null, decrypt_string
						.decrypt(new int[]{25315, 130, 141, 132, 143, 134}));
				Expression value = new Expression(engineUtil, null, valueStr, 0,
						null, false);

				String timeStr = xmlParser.getAttributeValue(null, decrypt_string
						.decrypt(new int[]{42920, 220, 193, 197, 205}));
				// A missing or non-numeric time attribute makes Long.parseLong throw
				// NumberFormatException, which propagates out of parse.
				long time = Long.parseLong(timeStr);

				if (time > duration) {
					duration = time;
				}

				// Keyframes are stored in the order they appear, so apply expects ascending times
				// in the XML.
				addKeyframe(value, time);

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
