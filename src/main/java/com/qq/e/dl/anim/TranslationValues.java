/*
 * Builds translation animations for a Component from parameters laid out as [xStart, xEnd, yStart,
 * yEnd], where each entry is parsed as an expression. An axis whose ends evaluate to plain numbers
 * animates pixel translation directly. If an end evaluates to a boolean, the axis instead animates
 * a fraction of the parent's width or height through PercentProperty. createHolders combines the X
 * and Y holders the same way the scale builder does and drops any axis whose holder is null.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.expr.EvaluateResult;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.factory.Component;

import org.json.JSONArray;

class TranslationValues extends AnimatorWrapper.AnimatorBuilder {
    private final Property<Component, Float> translateXProperty = new Property<Component, Float>(Float.class,
            decrypt_string.decrypt(new int[]{49126, 146, 148, 135, 136, 149, 138, 135, 146, 143, 137, 136, 190})) {
        @Override
        public Float get(Component object) {
            View v = object.getView();
            return v == null ? 0F : v.getTranslationX();
        }

        @Override
        public void set(Component object, Float value) {
            object.setTranslation(value, null);
        }
    };
    private final Property<Component, Float> translateYProperty = new Property<Component, Float>(Float.class,
            decrypt_string.decrypt(new int[]{63417, 205, 203, 216, 215, 202, 213, 216, 205, 208, 214, 215, 224})) {
        @Override
        public Float get(Component object) {
            View v = object.getView();
            return v == null ? 0F : v.getTranslationY();
        }

        @Override
        public void set(Component object, Float value) {
            object.setTranslation(null, value);
        }
    };

    /**
     * Offset 0 reads the X pair and offset 2 reads the Y pair. With exactly two params the Y pair
     * is absent and no Y holder is built. With three params, opt yields null for the missing end
     * entry, and that null is still handed to the parser.
     */
    private PropertyValuesHolder createHolder(boolean isX, JSONArray params) {
        int offset = isX ? 0 : 2;
        if (params.length() <= offset) {
            return null;
        }
        EvaluateResult start = ExpressionParser.parseValue(params.opt(offset)).evaluate();
        EvaluateResult end = ExpressionParser.parseValue(params.opt(offset + 1)).evaluate();
        Boolean left = null;
        Boolean right = null;
        if (start.isBool()) {
            left = start.boolValue();
        }
        if (end.isBool()) {
            right = end.boolValue();
        }
        // A boolean at either end selects percentage mode. The boolean decides whether the
        // parent's width (true) or height (false) is used, whatever the axis. Two booleans must
        // agree. When only one end is boolean, the other end's percentValue must be 0. If either
        // rule fails, the axis gets no holder.
        if (left != null || right != null) {
            boolean isLeft;
            if (left != null) {
                if (right != null) {
                    if (left != right) {
                        return null;
                    }
                    isLeft = right;
                } else {
                    isLeft = left;
                    if (end.percentValue() != 0) {
                        return null;
                    }
                }
            } else {
                isLeft = right;
                if (start.percentValue() != 0) {
                    return null;
                }
            }
            // percentValue is divided by 100, so a percentValue of 50 becomes 0.5. PercentProperty
            // later multiplies that fraction by the parent size.
            return PropertyValuesHolder.ofFloat(new PercentProperty(isX, isLeft),
                    start.percentValue() / 100F, end.percentValue() / 100F);
        }
        // Ends that are not booleans are used as raw float offsets for the matching pixel
        // property.
        return PropertyValuesHolder.ofFloat(isX ? translateXProperty : translateYProperty,
                start.floatValue(), end.floatValue());

    }

    @Override
    PropertyValuesHolder[] createHolders(ActionInfo actionInfo) {
        JSONArray params = actionInfo.params;
        if (params.length() < 2) {
            return null;
        }
        PropertyValuesHolder x = createHolder(true, params);
        PropertyValuesHolder y = createHolder(false, params);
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

    // Translates by a fraction of the parent's width or height, cached on first use.
    private static final class PercentProperty extends Property<Component, Float> {

        private final boolean horizontal;
        private final boolean useWidth;
        /**
         * Parent size in pixels, filled on the first set that finds a parent with a positive size
         * and reused after that. Each percentage holder gets its own instance, so the cache
         * belongs to one holder.
         */
        private int cachedSize;

        PercentProperty(boolean horizontal, boolean useWidth) {
            super(Float.class, decrypt_string.decrypt(new int[]{22239, 171, 173, 190, 177, 172, 179, 190, 171, 182, 176, 177}));
            this.horizontal = horizontal;
            this.useWidth = useWidth;
        }

        @Override
        public Float get(Component object) {
            return null;
        }

        @Override
        public void set(Component object, Float value) {
            // While the size is unknown, each frame retries the lookup. The frame is skipped
            // without moving the view if the view, its parent or a positive size is missing.
            if (cachedSize <= 0) {
                View view = object.getView();
                if (view == null) {
                    return;
                }
                ViewParent parent = view.getParent();
                if (parent == null) {
                    return;
                }
                cachedSize = useWidth ? ((View) parent).getWidth() : ((View) parent).getHeight();
                if (cachedSize <= 0) {
                    return;
                }
            }
            // With a parent 400 pixels wide and a value of 0.5, the translation applied is 200
            // pixels.
            value *= cachedSize;
            if (horizontal) {
                object.setTranslation(value, null);
            } else {
                object.setTranslation(null, value);
            }
        }
    }

}
