/*
 * Builds scale animations for a Component from parameters laid out as [xStart, xEnd, yStart,
 * yEnd]. createHolders asks createHolder for an X holder and a Y holder and returns whichever
 * exist, so a two-entry array animates only X. The properties read scale from the View, defaulting
 * to 1 when there is none. They write through Component.setScale with null for the axis not being
 * animated.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.factory.Component;

import org.json.JSONArray;

class ScaleValues extends AnimatorWrapper.AnimatorBuilder {
    private final Property<Component, Float> scaleXProperty = new Property<Component, Float>(Float.class,
            decrypt_string.decrypt(new int[]{47332, 151, 135, 133, 136, 129, 188})) {
        @Override
        public Float get(Component object) {
            View v = object.getView();
            return v == null ? 1F : v.getScaleX();
        }

        @Override
        public void set(Component object, Float value) {
            object.setScale(value, null);
        }
    };
    private final Property<Component, Float> scaleYProperty = new Property<Component, Float>(Float.class,
            decrypt_string.decrypt(new int[]{56550, 149, 133, 135, 138, 131, 191})) {
        @Override
        public Float get(Component object) {
            View v = object.getView();
            return v == null ? 1F : v.getScaleY();
        }

        @Override
        public void set(Component object, Float value) {
            object.setScale(null, value);
        }
    };

    /**
     * Picks the parameter offset by comparing the property's identity with this instance's own two
     * fields, so any other property gives null. Missing or non-numeric entries become 1, the
     * neutral scale. For example, params [1, 2, 0.5] give Y a holder from 0.5 to 1.
     */
    private PropertyValuesHolder createHolder(Property<?, Float> property, JSONArray params) {
        int offset;
        if (scaleXProperty == property) {
            offset = 0;
        } else if (scaleYProperty == property) {
            offset = 2;
        } else {
            return null;
        }
        if (params.length() <= offset) {
            return null;
        }
        float start = (float) params.optDouble(offset, 1);
        float end = (float) params.optDouble(offset + 1, 1);
        return PropertyValuesHolder.ofFloat(property, start, end);
    }

    @Override
    PropertyValuesHolder[] createHolders(ActionInfo actionInfo) {
        JSONArray params = actionInfo.params;
        if (params.length() < 2) {
            return null;
        }
        PropertyValuesHolder x = createHolder(scaleXProperty, params);
        PropertyValuesHolder y = createHolder(scaleYProperty, params);
        // Returns null when neither axis qualifies. Otherwise the array holds X before Y, or only
        // the one holder that was built.
        if (x == null && y == null) {
            return null;
        }
        PropertyValuesHolder[] holders;
        if (x != null && y != null) {
            holders = new PropertyValuesHolder[]{x, y};
        } else {
            holders = new PropertyValuesHolder[1];
            if (x != null) {
                holders[0] = x;
            } else {
                holders[0] = y;
            }
        }
        return holders;
    }
}
