package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.animation.PropertyName;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.util.ValueUtils;

import java.util.List;
import java.util.Map;

/**
 * Keyframes of a one-number property: alpha, rotation, ripple, shine.
 */
public class KeyframeChannel extends BaseKeyframeProperty {

    public KeyframeChannel(Context context, BaseWidget widget, String property, Map<Float, String> map) {
        super(context, widget, property, map);
    }

    @Override
    public void addStartKeyframes() {
        float start;
        switch (propertyName) {
            case ALPHA:
                start = widget.getAlpha();
                break;
            case ROTATION:
                start = widget.getRotation();
                break;
            case ROTATION_X:
                start = widget.getRotationX();
                break;
            case ROTATION_Y:
                start = widget.getRotationY();
                break;
            default:
                start = 0f;
                break;
        }
        keyframes.add(Keyframe.ofFloat(0f, start));
    }

    @Override
    public void addKeyframe(float key, String value) {
        keyframes.add(Keyframe.ofFloat(key, ValueUtils.parseFloat(value, 0f)));
    }

    @Override
    public List<PropertyValuesHolder> createPropertyValuesHolders() {
        parseKeyframes();
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(propertyName.getName(), keyframes.toArray(new Keyframe[0]));
        holder.setEvaluator(getEvaluator());
        holders.add(holder);
        return holders;
    }

    @Override
    public TypeEvaluator getEvaluator() {
        return new FloatEvaluator();
    }
}
