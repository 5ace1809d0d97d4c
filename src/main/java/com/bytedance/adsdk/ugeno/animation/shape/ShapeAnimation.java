package com.bytedance.adsdk.ugeno.animation.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.container.BaseWidget;

import org.json.JSONObject;

import java.util.List;

/**
 * A shape drawn over a widget (ripple circle, shine line) and the animator holders that move it.
 */
public class ShapeAnimation {
    private final ShapeBase shape;

    private ShapeAnimation(ShapeBase shape) {
        this.shape = shape;
    }

    public List<PropertyValuesHolder> getPropertyValuesHolders() {
        return shape.createAnimationHolders();
    }

    public void draw(Canvas canvas) {
        shape.draw(canvas);
    }

    public void onSizeChanged(int width, int height) {
        shape.setSize(width, height);
    }

    public static class Factory {
        /** Null when the JSON names no known shape. */
        public static ShapeAnimation create(BaseWidget widget, JSONObject json) {
            ShapeBase shape = ShapeBase.ShapeFactory.create(widget, json);
            return shape == null ? null : new ShapeAnimation(shape);
        }
    }
}
