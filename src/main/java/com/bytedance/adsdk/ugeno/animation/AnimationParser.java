/*
 * Converts JSON animation descriptions into AnimationConfig objects and maps their string settings
 * onto Android animation values. parseConfig reads scalar fields with opt accessors and passes the
 * keyframe array to parseKeyframes. KeyframeAnimator later calls parseRepeatMode,
 * parseInterpolator and toRepeatCount on the stored values. Unknown names fall back to restart
 * mode and a linear interpolator rather than failing.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.Pair;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.adsdk.ugeno.util.JsonArrayMerger;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnimationParser {

    /**
     * Missing fields come back as 0 or an empty string from the opt accessors, so a sparse object
     * still yields a config. Only the interpolator read supplies its own fallback value.
     */
    public static AnimationConfig parseConfig(JSONObject json) {
        if (json == null) {
            return null;
        }
        AnimationConfig config = new AnimationConfig();
        config.setStartDelay(json.optLong(decrypt_string.decrypt(new int[]{
                47165, 89, 88, 81, 92, 68
        })));
        config.setDuration(json.optLong(decrypt_string.decrypt(new int[]{
                46903, 83, 66, 69, 86, 67, 94, 88, 89
        })));
        config.setRepeatCount(json.optInt(decrypt_string.decrypt(new int[]{
                65043, 99, 127, 114, 106, 80, 124, 102, 125, 103
        })));
        config.setRepeatMode(json.optString(decrypt_string.decrypt(new int[]{
                22660, 244, 232, 229, 253, 192, 237, 246, 225, 231, 240, 237, 235, 234
        })));
        config.setEasing(json.optString(decrypt_string.decrypt(new int[]{
                56872, 92, 90, 73, 70, 91, 78, 71, 90, 69, 103, 90, 65, 79, 65, 70
        })));
        config.setInterpolator(json.optString(decrypt_string.decrypt(new int[]{
                60628, 160, 189, 185, 189, 186, 179, 146, 161, 186, 183, 160, 189, 187, 186
        }), decrypt_string.decrypt(new int[]{
                28907, 135, 130, 133, 142, 138, 153
        })));
        config.setJson(json.optJSONObject(decrypt_string.decrypt(new int[]{
                61826, 231, 228, 228, 231, 225, 246
        })));
        // An absent or empty keyframe array leaves keyframes null.
        config.setKeyframes(parseKeyframes(json.optJSONArray(decrypt_string.decrypt(new int[]{
                3109, 78, 64, 92, 67, 87, 68, 72, 64, 86
        }))));
        return config;
    }

    /**
     * Pivots an array of frame objects into one offset-sorted map per property key. Each frame's
     * offset is read once, then every other key in that frame stores its string value at that
     * offset. Example: frames {offset 0, K a} and {offset 0.5, K b} give K → {0.0→a, 0.5→b}. A
     * later frame with the same offset and key overwrites the earlier value.
     */
    public static Map<String, TreeMap<Float, String>> parseKeyframes(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }

        Map<String, TreeMap<Float, String>> keyframes = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject frame = array.optJSONObject(i);
            // Non-object elements are skipped without affecting the other frames.
            if (frame == null) {
                continue;
            }

            String key_offset = decrypt_string.decrypt(new int[]{
                    33390, 1, 8, 8, 29, 11, 26
            });
            // A frame without the offset key gets NaN from optDouble, and its values are stored
            // under that NaN offset.
            float offset = (float) frame.optDouble(key_offset);

            Iterator<String> it = frame.keys();
            while (it.hasNext()) {
                String key = it.next();
                TreeMap<Float, String> map = keyframes.get(key);
                // The offset entry is not a property, so it never gets a map of its own.
                if (TextUtils.equals(key, key_offset)) {
                    continue;
                }

                if (!keyframes.containsKey(key) || map == null) {
                    map = new TreeMap<>();
                    Pair<Float, String> pair = new Pair<>(offset, frame.optString(key));
                    map.put(offset, frame.optString(key));
                    keyframes.put(key, map);
                } else {
                    map.put(offset, frame.optString(key));
                }
            }
        }
        return keyframes;
    }

    /**
     * Only one exact string selects REVERSE; every other value, including an empty one, gives
     * RESTART. A null argument throws NullPointerException.
     */
    public static int parseRepeatMode(String repeatMode) {
        int result;
        if (repeatMode.equals(decrypt_string.decrypt(new int[]{
                29226, 75, 70, 94, 79, 88, 68, 75, 94, 79
        }))) {
            result = ValueAnimator.REVERSE;
        } else if (repeatMode.equals(decrypt_string.decrypt(new int[]{
                22751, 177, 176, 173, 178, 190, 179
        }))) {
            result = ValueAnimator.RESTART;
        } else {
            result = ValueAnimator.RESTART;
        }
        return result;
    }

    /**
     * Four exact names select the accelerate, accelerate-decelerate, decelerate or linear
     * interpolator; anything else also yields linear. A null argument throws NullPointerException.
     */
    public static Interpolator parseInterpolator(String interpolator) {
        if (interpolator.equals(decrypt_string.decrypt(new int[]{
                6630, 131, 135, 149, 131, 185, 143, 136
        }))) {
            return new AccelerateInterpolator();
        } else if (interpolator.equals(decrypt_string.decrypt(new int[]{
                30642, 215, 211, 193, 215, 237, 219, 220, 237, 221, 199, 198
        }))) {
            return new AccelerateDecelerateInterpolator();
        } else if (interpolator.equals(decrypt_string.decrypt(new int[]{
                34229, 208, 212, 198, 208, 234, 218, 192, 193
        }))) {
            return new DecelerateInterpolator();
        } else if (interpolator.equals(decrypt_string.decrypt(new int[]{
                5321, 165, 160, 167, 172, 168, 187
        }))) {
            return new LinearInterpolator();
        } else {
            return new LinearInterpolator();
        }
    }

    /**
     * JsonArrayMerger turns the string into a JSON array. Only an array of exactly two elements is
     * used; otherwise the result stays {0, 0}. Non-numeric elements become NaN through optDouble.
     */
    public static float[] parsePoint(String point) {
        float[] result = new float[]{ 0, 0 };
        JSONArray array = JsonArrayMerger.toJsonArray(point, (JSONArray) null);
        if (array != null && array.length() == 2) {
            result[0] = (float) array.optDouble(0);
            result[1] = (float) array.optDouble(1);
        }
        return result;
    }

    /**
     * Converts a configured play count into ValueAnimator's repeat count, which counts extra runs:
     * 3 gives 2, so the animation plays three times. A negative count means infinite, and 0 is
     * mapped to 1.
     */
    public static int toRepeatCount(int repeatCount) {
        if (repeatCount < 0) {
            return ValueAnimator.INFINITE;
        }
        if (repeatCount == 0) {
            return 1;
        }
        return repeatCount - 1;
    }
}
