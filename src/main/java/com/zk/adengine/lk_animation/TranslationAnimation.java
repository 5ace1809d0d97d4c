/*
 * Animates a target's extra translation in X and Y from time-stamped keyframes read out of XML.
 * parse advances the parser until an end tag matching a decrypted name. Each matching start tag
 * becomes a keyframe of two Expressions plus a long time, and duration grows to the largest time.
 * apply blends the bracketing keyframes with one linear factor applied to both coordinates. It
 * forwards the pair through setExtraTranslation only when it differs from lastX or lastY.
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

public class TranslationAnimation extends Animation2 {

	private AnimationTarget target;
	private long duration;

	private ArrayList<TranslationKeyframe> keyframes;

	/**
	 * Hold the last translation pair sent. Their -1 start means the first apply sends unless both
	 * computed coordinates are -1.
	 */
	private float lastX;
	private float lastY;

	private static class TranslationKeyframe {
		Expression valueX;
		Expression valueY;
		long time;

		public TranslationKeyframe(Expression valueX, Expression valueY,
				long time) {
			this.valueX = valueX;
			this.valueY = valueY;
			this.time = time;
		}
	}

	public TranslationAnimation(AnimationTarget animationTarget) {
		target = animationTarget;

		keyframes = new ArrayList<TranslationKeyframe>();

		lastX = -1.0f;
		lastY = -1.0f;
	}

	private void addKeyframe(Expression valueX, Expression valueY, long time) {
		TranslationKeyframe keyframe = new TranslationKeyframe(valueX, valueY,
				time);
		keyframes.add(keyframe);
	}

	@Override
	public long getDuration() {
		return duration;
	}

	/**
	 * The list is scanned in order under the assumption that times ascend. Earlier keyframes
	 * become the start point and the first at or after time is the end point. Example: (0 ms, 0,
	 * 0) and (500 ms, 100, -50) at time 200 give a factor of 0.4, x = 40 and y = -20. With no
	 * earlier keyframe the start is (0, 0, 0), and a time past the last keyframe sends nothing.
	 */
	@Override
	public void apply(long time) {
		int keyframesSize = keyframes.size();

		long startTime = 0;
		float startX = 0.0f;
		float startY = 0.0f;

		for (int i = 0; i < keyframesSize; i++) {
			TranslationKeyframe keyframe = keyframes.get(i);

			if (time > keyframe.time) {
				startX = keyframe.valueX.getValue();
				startY = keyframe.valueY.getValue();
				startTime = keyframe.time;
				continue;
			}

			if (time == keyframe.time) {
				// The pair is resent when either coordinate has changed. Float.equals compares bit
				// patterns, so 0.0 and -0.0 differ.
				if (!Float.valueOf(keyframe.valueX.getValue()).equals(lastX)
						|| !Float.valueOf(keyframe.valueY.getValue()).equals(lastY)) {
					target.setExtraTranslation(keyframe.valueX.getValue(), keyframe.valueY.getValue());
					lastX = keyframe.valueX.getValue();
					lastY = keyframe.valueY.getValue();
				}
				return;
			}

			// One factor serves both coordinates, so X and Y move in step between the same two
			// keyframes.
			float interpolationFactor = (float) (time - startTime)
					/ (keyframe.time - startTime);
			float lastX_ = startX + interpolationFactor
					* (keyframe.valueX.getValue() - startX);
			float lastY_ = startY + interpolationFactor
					* (keyframe.valueY.getValue() - startY);

			if (!Float.valueOf(lastX_).equals(lastX)
					|| !Float.valueOf(lastY_).equals(lastY)) {
				target.setExtraTranslation(lastX_, lastY_);
				lastX = lastX_;
				lastY = lastY_;
			}
			return;
		}
	}

	/**
	 * Returns true after the closing end tag. Returns false on end of document or after printing
	 * the stack trace of a parser or I/O exception.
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
								27351, 135, 184, 164, 190, 163, 190, 184, 185, 150, 185,
								190, 186, 182, 163, 190, 184, 185
						}))) {
							flag = true;
						}
					}
					continue;
				}

				String elementName = xmlParser.getName();
				if (elementName.equals(decrypt_string.decrypt(new int[]{
						38090, 154, 165, 185, 163, 190, 163, 165, 164
				}))) {
					AdLayoutEngine engineUtil = target.getEngineUtil();
					String valueXStr = xmlParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
							22352, 40
					})
					);
					Expression valueX = new Expression(engineUtil, null,
							valueXStr, 0, null, true);

					engineUtil = target.getEngineUtil();
					String valueYStr = xmlParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
							32964, 189
					})
					);
					Expression valueY = new Expression(engineUtil, null,
							valueYStr, 0, null, true);

					String timeStr = xmlParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
							32199, 179, 174, 170, 162
					})
					);
					// NumberFormatException from Long.parseLong, for a missing or non-numeric
					// time, is unchecked and leaves parse uncaught.
					long time = Long.parseLong(timeStr);

					if (time > duration) {
						duration = time;
					}

					// Appended in document order without sorting, so the XML must list keyframes
					// by ascending time for apply to interpolate correctly.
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
