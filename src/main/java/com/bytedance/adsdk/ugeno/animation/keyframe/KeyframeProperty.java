/*
 * Turns keyframe values for a translate or scale animation into two parallel float tracks, one per
 * axis. Each keyframe value is a JSON array of two numbers: the first goes to the inherited
 * keyframes list and the second to secondKeyframes, at the same fraction.
 * createPropertyValuesHolders calls the inherited parseKeyframes to fill both tracks. It then
 * wraps each track in its own PropertyValuesHolder, named after the property plus a fixed suffix,
 * with both holders using a FloatEvaluator.
 */
package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.animation.PropertyName;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @功能简介: keyframe属性
 */
public class KeyframeProperty extends BaseKeyframeProperty {
    /**
     * Second-axis track; each entry pairs with the keyframes entry added in the same call, so both
     * lists grow together.
     */
    private List<Keyframe> secondKeyframes = new ArrayList<>();

    /**
     * translate and scale
     * @param context  上下文
     * @param widget  当前视图
     * @param property  属性
     * @param map  map
     */
    public KeyframeProperty(Context context, BaseWidget widget, String property, Map<Float, String> map) {
        super(context, widget, property, map);
    }

    /**
     * Seeds both tracks at fraction 0 with the widget's current values, so the animation starts
     * from where the widget already is; any property other than translate or scale adds nothing.
     */
    @Override
    public void addStartKeyframes() {
        Keyframe first = null;
        Keyframe second = null;
        switch (propertyName) {
            case TRANSLATE:
                first = Keyframe.ofFloat(0F, widget.getTranslateX());
                second = Keyframe.ofFloat(0F, widget.getTranslateY());
                break;
            case SCALE:
                first = Keyframe.ofFloat(0F, widget.getScaleX());
                second = Keyframe.ofFloat(0F, widget.getScaleY());
                break;
            default:
                break;
        }
        if (first != null) {
            keyframes.add(first);
        }
        if (second != null) {
            secondKeyframes.add(second);
        }
    }

    @Override
    public void addKeyframe(float key, String value) {
        // Empty or null values are dropped without adding a keyframe to either track.
        if (TextUtils.isEmpty(value)) return;
        try {
            JSONArray jsonArray = new JSONArray(value);
            // Arrays of any other length, such as [5] or [1,2,3], are ignored, which keeps the two
            // tracks the same length.
            if (jsonArray.length() != 2) return;
            float left = (float) jsonArray.optDouble(0);
            float right = (float) jsonArray.optDouble(1);
            // Only translate offsets are given in dp and converted to pixels; scale factors stay
            // as given, so [1.2, 0.8] at key 0.5 adds 1.2 and 0.8 unchanged.
            if (propertyName == PropertyName.TRANSLATE) {
                left = DensityUtils2.dipToPx(context, left);
                right = DensityUtils2.dipToPx(context, right);
            }
            Keyframe leftKeyframe = Keyframe.ofFloat(key, left);
            keyframes.add(leftKeyframe);
            Keyframe rightKeyframe = Keyframe.ofFloat(key, right);
            secondKeyframes.add(rightKeyframe);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public List<PropertyValuesHolder> createPropertyValuesHolders() {
        String property = propertyName.getName();
        // Both tracks must be complete before this point, because they are copied into arrays
        // right after.
        parseKeyframes();
        PropertyValuesHolder firstHolder = PropertyValuesHolder.ofKeyframe(property + decrypt_string.decrypt(new int[]{20356, 220}), keyframes.toArray(new Keyframe[0]));
        holders.add(firstHolder);
        PropertyValuesHolder secondHolder = PropertyValuesHolder.ofKeyframe(property + decrypt_string.decrypt(new int[]{27038, 199}), secondKeyframes.toArray(new Keyframe[0]));
        holders.add(secondHolder);
        TypeEvaluator blendEvaluator = getEvaluator();
        // getEvaluator in this class never returns null, but the check lets an override return
        // null and leave both holders on their default evaluator.
        if (blendEvaluator != null) {
            firstHolder.setEvaluator(blendEvaluator);
            secondHolder.setEvaluator(blendEvaluator);
        }
        // Returns the inherited holders list, to which both new holders were appended.
        return holders;
    }

    @Override
    public TypeEvaluator getEvaluator() {
        return new FloatEvaluator();
    }
}
