/*
 * Holds one animation's settings as parsed by AnimationParser.parseConfig: timing values, repeat
 * settings, an interpolator name, a nested JSON object and keyframes grouped by property.
 * KeyframeAnimator.createAnimator reads it to build a ValueAnimator, turning the repeat settings
 * and interpolator name into animator values through AnimationParser. Getters return the stored
 * references directly, so changes to the returned map or JSON object are seen by every holder of
 * this config.
 */
package com.bytedance.adsdk.ugeno.animation;

import com.common.decrypt_string;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AnimationConfig {
    // 持续时间
    private long duration;
    // 重复次数
    private int repeatCount;
    // 重复模式
    private String repeatMode;
    // 开始延迟
    private long startDelay;
    // 缓动函数
    private String easing;
    // 插值器
    private String interpolator;

    /**
     * Maps each property key to its values ordered by keyframe offset. The TreeMap keeps offsets
     * ascending, so iteration runs from the first keyframe to the last. It is null when
     * parseKeyframes got a null or empty array.
     */
    private Map<String, TreeMap<Float, String>> keyframes;

    /**
     * Nested object handed to ShapeAnimation.Factory.create by KeyframeAnimator; when it is null,
     * no shape animation is built.
     */
    private JSONObject json;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public Map<String, TreeMap<Float, String>> getKeyframes() {
        return keyframes;
    }

    public void setKeyframes(
            Map<String, TreeMap<Float, String>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Leaves every field at its default of zero or null until the setters run.
     */
    public AnimationConfig() {

    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * There is no getter for this value here; it is only read back through toString.
     */
    public void setEasing(String easing) {
        this.easing = easing;
    }

    public String getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(String interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Concatenates a fixed label before each field value. A null field prints as null, and
     * keyframes uses the map's own toString.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{
                30987, 74, 101, 98, 102, 106, 127, 98, 100, 101, 70, 100, 111, 110, 103, 112, 102, 64, 110, 114, 77, 121, 106, 102, 110, 120, 70, 106, 123, 54
        }) + keyframes
                + decrypt_string.decrypt(new int[]{
                58255, 163, 175, 226, 203, 250, 253, 238, 251, 230, 224, 225, 178
        }) + duration
                + decrypt_string.decrypt(new int[]{
                55141, 73, 69, 8, 53, 9, 4, 28, 38, 10, 16, 11, 17, 88
        }) + repeatCount
                + decrypt_string.decrypt(new int[]{
                17485, 97, 109, 32, 29, 33, 44, 52, 9, 36, 63, 40, 46, 57, 36, 34, 35, 112
        }) + repeatMode
                + decrypt_string.decrypt(new int[]{
                29010, 126, 114, 63, 22, 55, 62, 51, 43, 111
        }) + startDelay
                + decrypt_string.decrypt(new int[]{
                5054, 146, 158, 211, 234, 204, 223, 208, 205, 216, 209, 204, 211, 241, 204, 215, 217, 215, 208, 131, 153
        }) + easing + '\''
                + decrypt_string.decrypt(new int[]{
                33363, 127, 115, 62, 7, 58, 62, 58, 61, 52, 21, 38, 61, 48, 39, 58, 60, 61, 110, 116
        }) + interpolator + '\'' +
                '}';
    }
}
