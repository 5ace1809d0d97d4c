package com.bytedance.sdk.component.adexpress.dynamic.tag;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicElement;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

/**
 * Helpers that read the direction of dynamic elements and the state and swipe tags of views.
 */
public class ViewTagUtils {

    /**
     * Returns the direction code of the element, or 0 if none applies.
     */
    public static int resolveDirection(DynamicElement element) {
        if (element == null) {
            return 0;
        }

        // Both values must be non-empty and the event type must match one fixed value; three tag
        // types then map to 2, 3 and 1, anything else to 0.
        String tagType = element.getColorName();
        String eventType = element.getBackground();
        if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(tagType)) {
            if (eventType.equals(decrypt_string.decrypt(new int[]{28784, 19, 2, 21, 17, 4, 25, 6, 21}))) {
                if (tagType.equals(decrypt_string.decrypt(new int[]{55496, 187, 160, 169, 163, 173}))) {
                    return 2;
                } else if (tagType.equals(decrypt_string.decrypt(new int[]{13942, 2, 1, 31, 5, 2}))) {
                    return 3;
                } else if (tagType.equals(decrypt_string.decrypt(new int[]{19454, 141, 146, 151, 154, 155}))) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Returns true if the view's state tag holds the value 1.
     */
    public static boolean isTagEnabled(View view) {
        if (view == null) {
            return false;
        }
        try {
            Object object = view.getTag(2097610708);
            if (object == null) {
                 return false;
            }
            // Unboxing a tag that is not an Integer throws and lands in the catch.
            if ((Integer)object != 1) {
                return false;
            }

            return true;
        } catch (Exception ignored) {
            // Tag is not an Integer
        }
        return false;
    }

    /**
     * Checks whether the movement between the two points reaches the threshold stored in the
     * view's swipe tag, measured as the swipe type of that tag requires.
     */
    public static boolean isSwipeThresholdReached(View view, float curX, float curY, float initialX, float initialY) {
        if (view == null) {
            return false;
        }
        try {
            Object object = view.getTag(2097610707);
            if (object == null) {
                return false;
            }
            // The generic cast is unchecked, so a wrong element type only fails when first or
            // second is read; that exception, or a null second, makes the method return false.
            Pair<String, Long> swipeData = (Pair<String, Long>) object;
            if (TextUtils.isEmpty(swipeData.first) || swipeData.second <= 0) {
                return false;
            }
            String swipeType = swipeData.first;
            long thresholdDistance = swipeData.second;

            // This type uses straight-line distance in any direction: moving 30 in x and 40 in y
            // gives 50, which reaches a threshold of 50.
            if (swipeType.equals(decrypt_string.decrypt(new int[]{33184, 144}))) {

                float initialTouchDistance = (float) Math.sqrt(Math.pow((curX - initialX), 2) + Math.pow((curY - initialY), 2));
                return initialTouchDistance >= thresholdDistance;
            } else if (swipeType.equals(decrypt_string.decrypt(new int[]{50107, 138}))) {
                // The other types measure one axis with sign; movement against the direction or
                // along the other axis never counts, and reaching the threshold exactly is enough.
                float swipeDistance = curY - initialY; // Y decreased
                return swipeDistance < 0 && Math.abs(swipeDistance) >= thresholdDistance;
            } else if (swipeType.equals(decrypt_string.decrypt(new int[]{27327, 141}))) {
                float swipeDistance = curX - initialX; // X increased
                return swipeDistance > 0 && Math.abs(swipeDistance) >= thresholdDistance;
            } else if (swipeType.equals(decrypt_string.decrypt(new int[]{34692, 183}))) {
                float swipeDistance = curX - initialX; // X decreased
                return swipeDistance < 0 && Math.abs(swipeDistance) >= thresholdDistance;
            } else if (swipeType.equals(decrypt_string.decrypt(new int[]{16405, 33}))) {
                float swipeDistance = curY - initialY; // Y increased
                return swipeDistance > 0 && Math.abs(swipeDistance) >= thresholdDistance;
            }
            // An unknown swipe type never reaches the threshold.
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true if the view's swipe tag has no type or the matching type, and no positive threshold.
     */
    public static boolean isPendingReset(View view) {
        if (view == null) {
            return false;
        }
        try {
            Object object = view.getTag(2097610707);
            if (object == null) {
                return false;
            }
            @SuppressWarnings("unchecked")
            Pair<String, Long> swipeData = (Pair<String, Long>) object;
            // Reset is pending only when the type is empty or this one value and the threshold is
            // zero or negative; a malformed tag is logged and yields false.
            boolean typeFlag = TextUtils.isEmpty(swipeData.first) || TextUtils.equals(decrypt_string.decrypt(new int[]{32622, 94}), swipeData.first);
            boolean durationFlag = swipeData.second <= 0;
            return typeFlag && durationFlag;
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{64516, 64, 125, 106, 101, 105, 109, 103, 77, 106, 112, 97, 118, 101, 103, 112, 76, 97, 104, 116, 97, 118}), e.getMessage());
            return false;
        }
    }
}
