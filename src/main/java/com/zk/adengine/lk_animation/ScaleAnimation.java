/*
 * Drives a target's extra scale on two axes from time-stamped keyframes read out of XML. parse
 * consumes events until an end tag matching a decrypted name. Each matching start tag yields a
 * keyframe with X and Y Expressions and a long time, and duration tracks the largest time. apply
 * interpolates both axes with one shared factor between the keyframes around a given time. It
 * calls setExtraScale with the pair only when either coordinate differs from lastX or lastY.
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

public class ScaleAnimation extends Animation2 {

	private AnimationTarget target;
	private long duration;

	private ArrayList<ScaleKeyframe> keyframes;

	/**
	 * lastX and lastY hold the last pair sent. Starting both at -1 means the first apply sends
	 * unless both computed values equal -1.
	 */
	private float lastX;
	private float lastY;

	private static class ScaleKeyframe {
		Expression valueX;
		Expression valueY;
		long time;

		public ScaleKeyframe(Expression valueX, Expression valueY, long time) {
			this.valueX = valueX;
			this.valueY = valueY;
			this.time = time;
		}
	}

	public ScaleAnimation(AnimationTarget animationTarget) {
		target = animationTarget;

		keyframes = new ArrayList<ScaleKeyframe>();

		lastX = -1.0f;
		lastY = -1.0f;
	}

	private void addKeyframe(Expression valueX, Expression valueY, long time) {
		ScaleKeyframe keyframe = new ScaleKeyframe(valueX, valueY, time);
		keyframes.add(keyframe);
	}

	@Override
	public long getDuration() {
		return duration;
	}

	/**
	 * Keyframes are read in list order as if ascending by time. The last one before time is the
	 * start point and the first at or after time is the end point. Example: (0 ms, 1.0, 1.0) and
	 * (400 ms, 2.0, 1.5) at time 100 give a factor of 0.25, x = 1.25 and y = 1.125. Before the
	 * first keyframe the start is (0, 0, 0); after the last one nothing is sent.
	 */
	@Override
	public void apply(long time) {
		int keyframesSize = keyframes.size();

		long startTime = 0;
		float startX = 0.0f;
		float startY = 0.0f;

		for (int i = 0; i < keyframesSize; i++) {
			ScaleKeyframe keyframe = keyframes.get(i);
			if (time > keyframe.time) {
				startX = keyframe.valueX.getValue();
				startY = keyframe.valueY.getValue();
				startTime = keyframe.time;
				continue;
			}

			if (time == keyframe.time) {
				// Both axes are resent together when either one differs from the stored pair, so
				// an unchanged axis is sent again alongside a changed one.
				if (!Float.valueOf(keyframe.valueX.getValue()).equals(lastX)
						|| !Float.valueOf(keyframe.valueY.getValue()).equals(lastY)) {
					target.setExtraScale(keyframe.valueX.getValue(), keyframe.valueY.getValue());
					lastX = keyframe.valueX.getValue();
					lastY = keyframe.valueY.getValue();
				}
				return;
			}

			float interpolationFactor = (float) (time - startTime)
					/ (keyframe.time - startTime);
			float lastX_ = startX + interpolationFactor
					* (keyframe.valueX.getValue() - startX);
			float lastY_ = startY + interpolationFactor
					* (keyframe.valueY.getValue() - startY);

			if (!Float.valueOf(lastX_).equals(lastX)
					|| !Float.valueOf(lastY_).equals(lastY)) {
				target.setExtraScale(lastX_, lastY_);
				lastX = lastX_;
				lastY = lastY_;
			}
			return;
		}
	}

	/**
	 * Returns true when the closing end tag is met. Returns false on end of document or on a
	 * parser or I/O exception, whose stack trace is printed.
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
								58983, 52, 14, 29, 2, 38, 9, 14, 10, 6, 19, 14, 8, 9
						}))) {
							flag = true;
						}
					}
					continue;
				}

				String elementName = xmlParser.getName();
				if (elementName.equals(decrypt_string.decrypt(new int[]{
						15514, 201, 243, 224, 255
				}))) {
					AdLayoutEngine engineUtil = target.getEngineUtil();
					String valueXStr = xmlParser
							.getAttributeValue(
									null,
									decrypt_string.decrypt(new int[]{
											17121, 150
									})
							);
					Expression valueX = new Expression(engineUtil, null,
							valueXStr, 0, null, true);

					engineUtil = target.getEngineUtil();
					String valueYStr = xmlParser
							.getAttributeValue(
									null,
									decrypt_string.decrypt(new int[]{
											51870, 246
									})
							);
					Expression valueY = new Expression(engineUtil, null,
							valueYStr, 0, null, true);

					String timeStr = xmlParser
							.getAttributeValue(
									null,
									decrypt_string.decrypt(new int[]{
											49082, 206, 211, 215, 223
									})
							);
					// Long.parseLong throws an unchecked NumberFormatException if the time
					// attribute is absent or not an integer.
					long time = Long.parseLong(timeStr);

					if (time > duration) {
						duration = time;
					}

					// Keyframes keep document order with no sorting, which apply relies on to find
					// the bracketing pair.
					addKeyframe(valueX, valueY, time);
				}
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
