package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.util.StyleParser;

import java.util.List;
import java.util.Map;

/**
 * Keyframes of a colour property, blended channel by channel.
 */
public class KeyframeTrack extends BaseKeyframeProperty {

    public KeyframeTrack(Context context, BaseWidget widget, String property, Map<Float, String> map) {
        super(context, widget, property, map);
    }

    @Override
    public void addStartKeyframes() {
        keyframes.add(Keyframe.ofInt(0f, widget.getBackgroundColor()));
    }

    @Override
    public void addKeyframe(float key, String value) {
        keyframes.add(Keyframe.ofInt(key, StyleParser.parseColor(value)));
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
        return new ArgbEvaluator();
    }
}
