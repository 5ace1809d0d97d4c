/*
 * Represents an axis-aligned rectangle as left, top, width and height in doubles, with hit
 * testing, conversion to JSON as a position pair and a size pair, and two static combinators.
 * overlapArea and union both derive the right and bottom edges as left plus width and top plus
 * height before comparing. All static methods accept null rectangles: fromJson and toJson return
 * null, overlapArea returns 0 and union returns the other argument.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rect2 {

    public Rect2(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Edges are exclusive, so a point on the border is outside. With left 0, top 0 and a size of
     * 10 by 10, the point (5, 5) is inside, while (0, 5) and (10, 5) are not. A rectangle with
     * zero or negative width or height contains no point.
     */
    public boolean contains(double x, double y) {
        double width = this.width;
        if (width > 0.0d) {
            double height = this.height;
            if (height > 0.0d) {
                double left = this.left;
                if (x > left && x < left + width) {
                    double top = this.top;
                    return y > top && y < top + height;
                }
            }
        }
        return false;
    }

    public static Rect2 fromJson(JSONObject json) {
        if (json != null) {
            JSONArray position = json.optJSONArray(decrypt_string.decrypt(new int[]{61669, 149, 138, 140, 139, 145}));
            JSONArray size = json.optJSONArray(decrypt_string.decrypt(new int[]{22908, 15, 21, 6, 25}));
            // Both arrays must have exactly two entries; a three-element position or a missing
            // size yields null.
            if (position != null && position.length() == 2 && size != null && size.length() == 2) {
                // Position and size both keep fractions, so a width of 10.7 stays
                // 10.7. A non-numeric position becomes NaN, and contains then always returns
                // false.
                return new Rect2(position.optDouble(0), position.optDouble(1), size.optDouble(0), size.optDouble(1));
            }
        }
        return null;
    }

    /**
     * Width and height are written as doubles, and fromJson reads them back as doubles, so a size
     * of 10.5 returns as 10.5.
     */
    public static JSONObject toJson(Rect2 rect) {
        String str;
        if (rect == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            JSONArray position = new JSONArray();
            // JSONArray.put throws JSONException for a non-finite double such as NaN; the catch
            // logs it and returns null.
            position.put(0, rect.left);
            position.put(1, rect.top);
            json.put(decrypt_string.decrypt(new int[]{54866, 34, 61, 59, 60, 38}), position);
            JSONArray size = new JSONArray();
            size.put(0, rect.width);
            size.put(1, rect.height);
            json.put(decrypt_string.decrypt(new int[]{26945, 50, 40, 59, 36}), size);
            return json;
        } catch (Exception e) {
            str = decrypt_string.decrypt(new int[]{59411, 121, 96, 124, 125, 41}) + e.getMessage();
            LogUtils.e(decrypt_string.decrypt(new int[]{3092, 108, 113, 117, 103, 109}), str);
            return null;
        }
    }

    // Area of the intersection of both rectangles, 0 when they do not overlap.
    public static double overlapArea(Rect2 first, Rect2 second) {
        if (first == null || second == null) {
            return 0.0d;
        }
        double left1 = first.left;
        double top1 = first.top;
        double right1 = first.width + left1;
        double bottom1 = first.height + top1;
        double left2 = second.left;
        double top2 = second.top;
        double right2 = second.width + left2;
        double bottom2 = second.height + top2;
        // The intersection runs from the larger left and top to the smaller right and bottom. For
        // (0,0,10,10) and (5,5,10,10) that is 5 to 10 on both axes, giving 25.
        double max = Math.max(left1, left2);
        double max2 = Math.max(top1, top2);
        double area = (Math.min(right1, right2) - max) * (Math.min(bottom1, bottom2) - max2);
        // The edge test, not the sign of the area, decides overlap. For (0,0,1,1) and (5,5,1,1),
        // both differences are -4 and their product is 16, so it must be replaced by 0. Rectangles
        // that only touch along an edge also count as disjoint.
        return (top1 >= bottom2 || right1 <= left2 || bottom1 <= top2 || left1 >= right2) ? 0.0d : area;
    }

    // Smallest rectangle enclosing both; returns the second when the first is null.
    public static Rect2 union(Rect2 first, Rect2 second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            // With a null second the result is the first.
            return first;
        }
        double left1 = first.left;
        double top1 = first.top;
        double right1 = first.width + left1;
        double bottom1 = first.height + top1;
        double left2 = second.left;
        double top2 = second.top;
        double right2 = second.width + left2;
        double bottom2 = second.height + top2;
        // The result takes the smaller left and top and the larger right and bottom; (0,0,10,10)
        // with (5,5,10,10) gives left 0, top 0, width 15 and height 15.
        double min = Math.min(left1, left2);
        double min2 = Math.min(top1, top2);
        double max = Math.max(right1, right2);
        double max2 = Math.max(bottom1, bottom2);
        // The computed bounds are logged at debug level before the rectangle is built.
        String message = decrypt_string.decrypt(new int[]{34208, 216, 145, 154}) + min
                + decrypt_string.decrypt(new int[]{24762, 154, 195, 139, 128}) + min2
                + decrypt_string.decrypt(new int[]{15777, 129, 217, 147, 155}) + max
                + decrypt_string.decrypt(new int[]{6411, 43, 114, 57, 49}) + max2;
        LogUtils.d(decrypt_string.decrypt(new int[]{63159, 207, 210, 214, 196, 206}), message);
        return new Rect2(min, min2, Math.abs(max - min), Math.abs(max2 - min2));
    }

    public double height;
    public double left;
    public double top;
    public double width;
}
