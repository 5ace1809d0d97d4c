/*
 * Collects the attributes of an animated transform and applies them to a TransformView through
 * abstract methods. Value, repeat count and keyframes only mark the component dirty, and
 * onAttributesSet then applies the value once for the whole batch. Duration goes straight to
 * setDuration, and a matrix attribute is turned into four floats and applied right away when it
 * passes a check.
 */
package com.qq.e.dl.layout.transform;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.container.ComponentLayout;

import org.json.JSONArray;

public abstract class BaseTransformComponent extends Component<ComponentLayout<TransformView>, TransformView> {
    protected Object value;
    protected int repeatCount = 0;
    protected JSONArray keyframes;
    private int duration;
    /**
     * Set by value, repeat and keyframe attributes and cleared once the value has been applied.
     */
    private boolean dirty = false;

    protected BaseTransformComponent(DlContext appContext) {
        super(appContext);
    }

    @Override
    protected void onAttributesSet() {
        super.onAttributesSet();
        if (dirty) {
            // Cleared before applyValue so a batch applies the value only once.
            dirty = false;
            applyValue(value);
        }
    }

    protected int getDuration() {
        return duration;
    }

    protected abstract void applyValue(Object value);

    protected abstract void setDuration(int duration);

    protected abstract void applyMatrix(float[] matrix);

    @Override
    protected boolean setAttribute(String property, AttributeValue value) {
        if (property.equals(com.common.decrypt_string.decrypt(new int[]{50399, 230, 238}))) {
            this.value = value.getObjectValue();
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{58566, 255, 245}))) {
            // Kept for getDuration and also pushed at once; it does not mark the component dirty.
            setDuration(duration = value.getIntValue());
            return true;
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{58211, 90, 87}))) {
            this.repeatCount = value.getIntValue();
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{381, 68, 72}))) {
            keyframes = (JSONArray) value.getObjectValue();
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{1905, 72, 71}))) {
            if (!(value.getObjectValue() instanceof JSONArray)) {
                // Non-array or empty values are used up without effect, so the base class never
                // gets them.
                return true;
            }
            JSONArray array = (JSONArray) value.getObjectValue();
            if (array.length() == 0) {
                return true;
            }
            // Missing entries default to {0, 0, 1, 1}; for example, [0.5] becomes {0.5, 0, 1, 1},
            // which passes both checks because index 0 is neither 1 nor 0, so it is applied.
            float[] matrix = new float[4];
            matrix[0] = (float) array.optDouble(0, 0);
            matrix[1] = (float) array.optDouble(1, 0);
            matrix[2] = (float) array.optDouble(2, 1);
            matrix[3] = (float) array.optDouble(3, 1);
            // 变换结果为正常值才应用，默认值直接略过
            if (matrix[0] != 1 && matrix[1] != 1 && matrix[2] != 0 && matrix[3] != 0
                    && (matrix[0] != 0 || matrix[1] != 0 || matrix[2] != 1 || matrix[3] != 1)) {
                applyMatrix(matrix);
            }
            return true;
        } else {
            return super.setAttribute(property, value);
        }
        // Only reached for the value, repeat count and keyframe attributes.
        dirty = true;
        return true;
    }
}
