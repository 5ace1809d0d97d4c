/*
 * Keeps base width, height, depth and maximum scale, read from JSON or left at -1 by the
 * no-argument constructor. Three ratio multipliers start at 0 and change only through setters.
 * Each scaled getter multiplies a base value by one ratio once that ratio passes a 0.01 threshold,
 * and otherwise returns the base value. Until a ratio setter runs, every scaled getter therefore
 * equals its plain getter.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdSizeInfo2 implements Serializable {
    /**
     * -1 marks an unset dimension, and the validity checks below treat any value below zero as
     * unset.
     */
    private float baseWidth = -1;
    private float baseHeight = -1;
    private float baseDepth = -1;
    private float maxScale = -1;
    private float widthRatio = 0;
    private float heightRatio = 0;
    private float scaleRatio = 0;

    public AdSizeInfo2(JSONObject obj) {
        super();
        baseWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{38505,25,6,26,49}), obj, -1);
        baseHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{46506,218,197,217,243}), obj, -1);
        baseDepth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{2954,253,227,238,254,226}), obj, -1);
        maxScale = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{10835,59,54,58,52,59,39}), obj, -1);
    }

    public float getWidth() {
        return baseWidth;
    }

    public void setWidth(float width) {
        this.baseWidth = width;
    }

    public float getHeight() {
        return baseHeight;
    }

    public void setHeight(float height) {
        this.baseHeight = height;
    }

    public float getDepth() {
        return baseDepth;
    }

    public void setDepth(float depth) {
        this.baseDepth = depth;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * Only depth and maximum scale are checked, so width and height may still be -1 here, unlike
     * in isAllValid.
     */
    public boolean isSizeValid() {
        return !(maxScale < 0 || baseDepth < 0);
    }

    public boolean isAllValid() {
        return !(baseWidth < 0 || baseHeight < 0 || maxScale < 0 || baseDepth < 0);

    }


    /**
     * With baseWidth 100, a widthRatio of 1.5 gives 150, while a widthRatio of 0.005 or 0 leaves
     * 100.
     */
    public float getScaledWidth() {
        if (widthRatio <= 0.01) {
            return baseWidth;
        }
        return baseWidth * widthRatio;
    }

    /**
     * Uses widthRatio, the same multiplier as getScaledWidth and getScaledDepth.
     */
    public float getScaledHeight() {
        if (widthRatio <= 0.01) {
            return baseHeight;
        }
        return baseHeight * widthRatio;
    }

    public float getScaledDepth() {
        if (widthRatio <= 0.01) {
            return baseDepth;
        }
        return baseDepth * widthRatio;
    }

    /**
     * Scales depth by heightRatio and uses a strict less-than test at the threshold.
     */
    public float getScaledDepthRatio() {
        {
            if (heightRatio < 0.01) {
                return baseDepth;
            }
            return baseDepth * heightRatio;
        }
    }

    public float getScaledMaxScale() {
        if (widthRatio < 0.01) {
            return maxScale;
        }
        return maxScale * widthRatio;
    }

    /**
     * Scales by scaleRatio, which also drives getScaledHeightRatio.
     */
    public float getScaledMaxScaleAlt() {
        if (scaleRatio < 0.01) {
            return maxScale;
        }
        return maxScale * scaleRatio;
    }

    public void setWidthRatio(float ratio) {
        widthRatio = ratio;
    }

    /**
     * Scales the width by heightRatio.
     */
    public float getScaledWidthRatio() {
        if (heightRatio <= 0.01) {
            return baseWidth;
        }
        return baseWidth * heightRatio;
    }

    public float getScaledHeightRatio() {
        if (scaleRatio <= 0.01) {
            return baseHeight;
        }
        return baseHeight * scaleRatio;
    }

    public void setHeightRatio(float ratio) {
        heightRatio = ratio;
    }

    public void setScaleRatio(float ratio) {
        scaleRatio = ratio;
    }

    /**
     * Leaves all four base values at -1 and every ratio at 0, so both validity checks return false
     * until setters fill in the dimensions.
     */
    public AdSizeInfo2() {
        super();
    }
}
