package com.bytedance.adsdk.ugeno.animation.keyframe;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.animation.PropertyName;
import com.bytedance.adsdk.ugeno.container.BaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keyframes of one property: the widget's current value at fraction 0, then one keyframe per
 * template entry (fraction to value text).
 */
public abstract class BaseKeyframeProperty implements PropertyKeyframes {
    protected final Context context;
    protected final BaseWidget widget;
    protected final PropertyName propertyName;
    protected final Map<Float, String> map;
    protected final List<Keyframe> keyframes = new ArrayList<>();
    protected final List<PropertyValuesHolder> holders = new ArrayList<>();

    public BaseKeyframeProperty(Context context, BaseWidget widget, String property, Map<Float, String> map) {
        this.context = context;
        this.widget = widget;
        this.propertyName = PropertyName.fromKey(property);
        this.map = map;
    }

    /** Adds the keyframes at fraction 0 from the widget's current state. */
    public abstract void addStartKeyframes();

    public abstract void addKeyframe(float key, String value);

    public abstract List<PropertyValuesHolder> createPropertyValuesHolders();

    public abstract TypeEvaluator getEvaluator();

    protected void parseKeyframes() {
        keyframes.clear();
        if (map == null || !map.containsKey(0f)) {
            addStartKeyframes();
        }
        if (map != null) {
            for (Map.Entry<Float, String> e : map.entrySet()) {
                addKeyframe(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public List<PropertyValuesHolder> getPropertyValuesHolders() {
        holders.clear();
        if (propertyName == PropertyName.UNKNOWN) {
            return holders;
        }
        return createPropertyValuesHolders();
    }
}
