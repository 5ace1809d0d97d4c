/*
 * Drives a target's extra alpha from time-stamped keyframes read out of XML. parse pulls parser
 * events until an end tag matching a decrypted name. Each matching start tag becomes a keyframe
 * holding an Expression value and a long time, and duration is raised to the largest time seen.
 * apply then interpolates linearly between the keyframes around a given time. It pushes the result
 * to the target only when it differs from lastAlpha.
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

public class AlphaAnimation2 extends Animation2 {

	private AnimationTarget target;
	private long duration;

	private ArrayList<AlphaKeyframe> keyframes;

	/**
	 * Holds the last alpha sent to the target. Because it starts at -1, the first apply call sends
	 * any computed value except -1.
	 */
	private float lastAlpha;

	private static class AlphaKeyframe {
		Expression value;
		long time;

		public AlphaKeyframe(Expression value, long time) {
			this.value = value;
			this.time = time;
		}
	}

	public AlphaAnimation2(AnimationTarget animationTarget) {
		target = animationTarget;

		keyframes = new ArrayList<AlphaKeyframe>();

		lastAlpha = -1.0f;
	}

	private void addKeyframe(Expression value, long time) {
		AlphaKeyframe keyframe = new AlphaKeyframe(value, time);
		keyframes.add(keyframe);
	}

	@Override
	public long getDuration() {
		return duration;
	}

	/**
	 * Walks the keyframes in list order, treating them as sorted by time. Every keyframe earlier
	 * than time becomes the start point, and the first one at or after time is the end point.
	 * Example: keyframes (0 ms, 0.0) and (1000 ms, 1.0) at time 250 give a factor of 250/1000 =
	 * 0.25 and an alpha of 0.25. Before the first keyframe the start point is (0, 0.0). Past the
	 * last keyframe the loop ends without touching the target.
	 */
	@Override
	public void apply(long time) {
		int keyframesSize = keyframes.size();

		long startTime = 0;
		float startAlpha = 0.0f;

		for (int i = 0; i < keyframesSize; i++) {
			AlphaKeyframe keyframe = keyframes.get(i);
			if (time > keyframe.time) {
				startAlpha = keyframe.value.getValue();
				startTime = keyframe.time;
				continue;
			}

			if (time == keyframe.time) {
				// Float.equals compares bit patterns, so a repeat of the same value skips the
				// target call.
				if (!Float.valueOf(keyframe.value.getValue()).equals(lastAlpha)) {
					target.setExtraAlpha(keyframe.value.getValue());
					lastAlpha = keyframe.value.getValue();
				}
				return;
			}

			float interpolation = (float) (time - startTime)
					/ (keyframe.time - startTime);
			float alpha = startAlpha + (keyframe.value.getValue() - startAlpha)
					* interpolation;
			if (!Float.valueOf(alpha).equals(lastAlpha)) {
				target.setExtraAlpha(alpha);
				lastAlpha = alpha;
			}
			return;
		}
	}

	/**
	 * Returns true once the closing end tag stops the loop. Returns false on end of document, or
	 * on a parser or I/O error after printing its stack trace.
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
								14127, 110, 67, 95, 71, 78, 110, 65, 70, 66, 78, 91, 70, 64, 65
						}))) {
							flag = true;
						}
					}
					continue;
				}

				String elementName = xmlParser.getName();
				if (elementName.equals(decrypt_string.decrypt(new int[]{
						9352, 201, 228, 248, 224, 233
				}))) {
					AdLayoutEngine engineUtil = target.getEngineUtil();

					String valueStr = xmlParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
							61772, 45
					})
					);

					Expression value = new Expression(engineUtil, null, valueStr,
							0, null, false);

					String timeStr = xmlParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
							48225, 21, 8, 12, 4
					})
					);

					// Long.parseLong throws an unchecked NumberFormatException for a missing or
					// non-numeric attribute, and it is not caught here.
					long time = Long.parseLong(timeStr);
					if (time > duration) {
						duration = time;
					}

					// Keyframes are appended in document order and never sorted, so apply depends
					// on the XML listing them by ascending time.
					addKeyframe(value, time);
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
