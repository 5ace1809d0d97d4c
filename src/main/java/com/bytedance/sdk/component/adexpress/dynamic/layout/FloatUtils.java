package com.bytedance.sdk.component.adexpress.dynamic.layout;

import java.util.ArrayList;
import java.util.List;

/** Float helpers of the flex layout: sharing a length among items, and cleaning computed gaps. */
class FloatUtils {

    private FloatUtils() {
    }

    /**
     * Shares total among the items: fixed items keep their width, the others split what is left
     * in proportion to their weight (grow when set, else their width). Returns copies; the given
     * items are not changed.
     */
    static List<FlexMeasurer.FlexItem> distribute(float total, List<FlexMeasurer.FlexItem> items) {
        List<FlexMeasurer.FlexItem> result = new ArrayList<>();
        float fixedSum = 0;
        float weightSum = 0;
        for (FlexMeasurer.FlexItem item : items) {
            if (item.fixed) {
                fixedSum += item.width;
            } else {
                weightSum += weight(item);
            }
        }
        float rest = Math.max(0, total - fixedSum);
        for (FlexMeasurer.FlexItem item : items) {
            FlexMeasurer.FlexItem copy = (FlexMeasurer.FlexItem) item.clone();
            if (!item.fixed && weightSum > 0) {
                copy.width = normalize(rest * weight(item) / weightSum);
            }
            result.add(copy);
        }
        return result;
    }

    private static float weight(FlexMeasurer.FlexItem item) {
        return item.grow > 0 ? item.grow : item.width;
    }

    /** NaN, infinite and negative gaps become 0. */
    static float normalize(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value) || value < 0) {
            return 0;
        }
        return value;
    }
}
