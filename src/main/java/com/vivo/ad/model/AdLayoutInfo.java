/*
 * Describes a layout's sizes, margins, target package and activity, and link strings, all parsed
 * from a JSONObject, and converts positive sizes to pixels through DensityUtils.dip2px. Callers
 * can fill zero sizes or an empty activity name with applyDefaults, then test completeness with
 * isInvalid. The pixel getters return zero or negative stored sizes as plain casts. The Or
 * variants substitute a caller-given value when the stored minimum is zero.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLayoutInfo implements Serializable {
    private String packageName;
    private String activityName;
    private float width;
    private float minHeight;
    private float minWidth;
    private float marginHeight;
    private float marginWidth;
    private String iconUrl;
    private String deepLink;
    private String linkUrl;

    public AdLayoutInfo(JSONObject obj) {
        packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{10620,31,19,16,19,14}), obj);
        activityName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{1223,161,168,169,179,132,168,171,168,181}), obj);
        // The width is read as an int and widened to float, while the minimums and margins are
        // read as floats.
        width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{37146,124,117,116,110,73,115,96,127}), obj, 0);
        minHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{64229,141,128,140,130,141,145}), obj, 0);
        minWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{59311,216,198,203,219,199}), obj, 0);
        marginHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{12889,49,54,45,24,43,60,56,17,60,48,62,49,45}), obj, 0);
        marginWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{60280,16,23,12,57,10,29,25,47,17,28,12,16}), obj, 0);
        iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{16091,178,181,168,175,186,183,183,190,191,143,190,163,175}), obj);
        deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{22007,130,153,158,153,132,131,150,155,155,146,147,163,146,143,131}), obj);
        linkUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{35960,12,29,0,12}), obj);
    }

    public float getWidth() {
        return width;
    }

    public float getMarginHeight() {
        return marginHeight;
    }

    /**
     * The parameters shadow the fields. The result is max(width, minWidth), max(minHeight,
     * height), marginWidth and marginHeight, each truncated to int. For width 300, height 40,
     * minWidth 320.5, minHeight 50 and marginWidth 12.7, the first three slots are 320, 50 and 12.
     */
    public int[] computeSizes(int width, int height) {
        int r = (int) Math.max(width, minWidth);
        int t = (int) Math.max(minHeight, height);
        int l = (int) marginWidth;
        int b = (int) marginHeight;
        return new int[]{r, t, l, b};
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Both margins must be nonzero; a layout with only a horizontal margin reports false.
     */
    public boolean hasMargin() {
        return marginHeight != 0 && marginWidth != 0;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /**
     * TextUtils.isEmpty treats null and zero-length strings alike, so a missing package or
     * activity name makes the layout invalid. applyDefaults can fill the activity name but never
     * the package name.
     */
    public boolean isInvalid() {
        return minWidth == 0 || minHeight == 0 || width == 0 || TextUtils.isEmpty(activityName) || TextUtils.isEmpty(packageName);
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{60089,206,208,221,205,209,153,132,153})+minWidth+decrypt_string.decrypt(new int[]{65081,25,81,92,80,94,81,77,25,4,25})+ minWidth
                +decrypt_string.decrypt(new int[]{51777,97,41,46,53,0,51,36,32,22,40,37,53,41,97,124,97})+ marginWidth+
                decrypt_string.decrypt(new int[]{7515,123,51,52,47,26,41,62,58,19,62,50,60,51,47,123,102}) + marginHeight+decrypt_string.decrypt(new int[]{10664,136,206,199,198,220,235,199,196,199,218,136,149,136})+ activityName
                +decrypt_string.decrypt(new int[]{928,128,198,207,206,212,243,201,218,197,128,157,128}) + width+ decrypt_string.decrypt(new int[]{40667,251,185,188,152,180,183,180,169,251,230,251}) + packageName
                +decrypt_string.decrypt(new int[]{56723,179,250,253,224,231,242,255,255,246,247,199,246,235,231,179,174,179}) + iconUrl
                +decrypt_string.decrypt(new int[]{4197,69,16,11,12,11,22,17,4,9,9,0,1,49,0,29,17,69})+ deepLink
                +decrypt_string.decrypt(new int[]{57945,121,45,60,33,45,121})+ linkUrl;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Only positive values go through dip2px; 0 and negatives come back as their int cast, so -1
     * returns -1 rather than a pixel size.
     */
    public int getMinWidthPx(Context context) {
        if (minWidth > 0) {
            return DensityUtils.dip2px(context, minWidth);
        }
        return (int) minWidth;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Converts the same way as getMinWidthPx, but the int result of either branch is widened to
     * float on return.
     */
    public float getMarginWidthPx(Context context) {
        if (marginWidth > 0) {
            return DensityUtils.dip2px(context, marginWidth);
        }
        return (int) marginWidth;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public int getMinHeightPx(Context context) {
        if (minHeight > 0) {
            return DensityUtils.dip2px(context, minHeight);
        }
        return (int) minHeight;
    }

    /**
     * A stored 0 falls back to defaultDip, which is converted only if positive; a negative stored
     * value is cast and returned; a positive one is converted. With minWidth 0 and defaultDip 48
     * the result is dip2px(48); with minWidth -2 it is -2 whatever defaultDip is.
     */
    public int getMinWidthPxOr(Context context, float defaultDip) {
        if (minWidth == 0) {
            if (defaultDip > 0) {
                return  DensityUtils.dip2px(context, defaultDip);
            }
            return (int) defaultDip;
        }
        return minWidth < 0 ? (int) minWidth : DensityUtils.dip2px(context, minWidth);
    }

    /**
     * Makes the same three-way choice as getMinWidthPxOr, applied to minHeight.
     */
    public int getMinHeightPxOr(Context context, float defaultDip) {
        if (minHeight == 0) {
            if (defaultDip > 0) {
                return  DensityUtils.dip2px(context, defaultDip);
            }
            return (int) defaultDip;
        }
        return minHeight < 0 ? (int) minHeight : DensityUtils.dip2px(context, minHeight);

    }

    /**
     * Only zero sizes and an empty activity name are replaced, so parsed values take precedence. A
     * stored minWidth of 200 survives applyDefaults(320, ...), while a stored 0 becomes 320. The
     * int minimums are widened to float through the setters.
     */
    public void applyDefaults(int minWidth, int minHeight, float width, String defaultActivityName) {
        setMinWidth(this.minWidth == 0 ? minWidth : this.minWidth);
        setMinHeight(this.minHeight == 0 ? minHeight : this.minHeight);
        setWidth(this.width == 0 ? width : this.width);
        setActivityName(TextUtils.isEmpty(activityName) ? defaultActivityName: activityName);
    }
}
