/*
 * Holds a reference rectangle and a tolerance read from JSON, and tests whether a given rectangle
 * matches it. The stored right and bottom values are compared against the width and height of the
 * rectangle passed to contains, not against its right and bottom edges.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class ClickArea implements Serializable {
    private int bottom;
    private int left;
    private int right;
    private int tolerance;
    private int top;

    public ClickArea(JSONObject json) {
        this.left = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{18890, 185, 190, 171, 184, 190, 146}), json);
        this.top = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{36385, 82, 85, 64, 83, 85, 120}), json);
        this.right = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{28088, 207, 209, 220, 204, 208}), json);
        this.bottom = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58525, 245, 248, 244, 250, 245, 233}), json);
        this.tolerance = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{40645, 177, 173, 183, 160, 182, 173, 170, 169, 161}), json);
    }

    private boolean matchesExactly(int left, int top, int width, int height) {
        return Objects.equals(Integer.valueOf(this.left), Integer.valueOf(left)) && Objects.equals(Integer.valueOf(this.top), Integer.valueOf(top)) && Objects.equals(Integer.valueOf(this.right), Integer.valueOf(width)) && Objects.equals(Integer.valueOf(this.bottom), Integer.valueOf(height));
    }

    private boolean withinTolerance(int left, int top, int width, int height) {
        return Math.abs(this.left - left) <= this.tolerance && Math.abs(this.top - top) <= this.tolerance && Math.abs(this.right - width) <= this.tolerance && Math.abs(this.bottom - height) <= this.tolerance;
    }

    /**
     * Worked: stored left 10, top 20, right 100, bottom 50 and tolerance 5. contains(12, 18, 110,
     * 70) gives width 98 and height 52; every difference is 2, so it returns true. A rectangle
     * whose right is below its left, or whose bottom is above its top, returns false at once.
     */
    public boolean contains(int left, int top, int right, int bottom) {
        if (right >= left && bottom >= top) {
            int width = Math.abs(right - left);
            int height = Math.abs(bottom - top);
            return matchesExactly(left, top, width, height) || withinTolerance(left, top, width, height);
        }
        return false;
    }
}
