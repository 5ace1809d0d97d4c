/*
 * Adapts a Component's rotation, X-axis rotation and Y-axis rotation to Android's Property API. It
 * also turns an action's parameter array into a single float PropertyValuesHolder for one of those
 * axes. Each instance is bound to one of the three shared static properties, and createHolders
 * reads the start and end angles from the first two parameters.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.factory.Component;

import org.json.JSONArray;

class RotationValues extends AnimatorWrapper.AnimatorBuilder {
    /**
     * Reads come from the backing View and fall back to 0 when the component has no view. Writes
     * go through Component.setRotation, not the View.
     */
    static final Property<Component, Float> rotationProperty = new Property<Component, Float>(Float
            .class, decrypt_string.decrypt(new int[]{48543, 237, 240, 235, 254, 235, 246, 240, 241})) {
        @Override
        public Float get(Component object) {
            View v = object.getView();
            return v == null ? 0F : v.getRotation();
        }

        @Override
        public void set(Component object, Float value) {
            object.setRotation(value);
        }
    };
    static final Property<Component, Float> rotationXProperty = new Property<Component, Float>(Float
            .class, decrypt_string.decrypt(new int[]{21171, 193, 220, 199, 210, 199, 218, 220, 221, 235})) {
        @Override
        public Float get(Component object) {
            View v = object.getView();
            return v == null ? 0F : v.getRotationX();
        }

        @Override
        public void set(Component object, Float value) {
            object.setRotationX(value);
        }
    };
    static final Property<Component, Float> rotationYProperty = new Property<Component, Float>(Float
            .class, decrypt_string.decrypt(new int[]{18382, 188, 161, 186, 175, 186, 167, 161, 160, 151})) {
        @Override
        public Float get(Component object) {
            View v = object.getView();
            return v == null ? 0F : v.getRotationY();
        }

        @Override
        public void set(Component object, Float value) {
            object.setRotationY(value);
        }
    };

    private final Property<Component, Float> property;

    /**
     * The property passed in decides which axis the built holder animates, so pass one of the
     * three static fields.
     */
    RotationValues(Property<Component, Float> property) {
        this.property = property;
    }

    @Override
    PropertyValuesHolder[] createHolders(ActionInfo actionInfo) {
        JSONArray params = actionInfo.params;
        // Only the first two entries are read, so params [0, 360] animate from 0 to 360 degrees. A
        // shorter array yields null and no holder is built.
        if (params.length() < 2) {
            return null;
        }
        // Fractional angles are kept as they are, and a non-numeric entry becomes 0.
        float start = (float) params.optDouble(0, 0);
        float end = (float) params.optDouble(1, 0);
        return new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(property, start, end)};
    }
}
