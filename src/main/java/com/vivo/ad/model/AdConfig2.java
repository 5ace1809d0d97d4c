/*
 * Holds layout and timing settings for an ad, filled from a JSON object whose keys are decoded at
 * runtime by decrypt_string. Each value read from JSON falls back to the same number as its field
 * initializer. Callers read the settings through getters, and width and height can also be read
 * scaled by a factor that only setScale supplies. The scale and count fields are not read from
 * JSON, so they keep their defaults of 0 and 1 until their setters run. The no-argument
 * constructor leaves every field at its initializer.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdConfig2 implements Serializable {
    private long timeoutMillis = 500;
    private long retryIntervalMillis = 100;

    private float paddingTop = 15;
    private float height = 10;
    private float width = 10;
    private float marginLeft = 5;
    private float marginRight = 5;

    /**
     * A scale below 0.01, including the default 0 and any negative value, counts as unset, and the
     * scaled getters then return the raw size.
     */
    private float scale = 0.0f;
    private float durationSeconds = 30.0f;
    private float minThreshold = -1;
    private float maxThreshold = -1;

    /**
     * Starts at 1 and changes only through setCount.
     */
    private int count = 1;

    public AdConfig2(JSONObject object) {
        timeoutMillis = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{41553,48,63,54,61,52,2,48,60,33,61,56,63,54,24,63,37,52,35,39,48,61}),object,500);
        retryIntervalMillis = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{19013,54,53,32,32,33,22,36,40,53,41,44,43,34,12,43,49,32,55,51,36,41}),object,100);

        paddingTop = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{3923,50,61,52,63,54,31,54,53,39}),object,15);
        height = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{31062,37,38,51,51,50}),object,10);
        width = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{25214,26,23,13,10,31,16,29,27}),object,10);
        marginLeft = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{63144,201,198,207,196,205,234,201,203,195}),object,5);
        marginRight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{37525,230,229,240,240,241,215,244,246,254}),object,5);

        durationSeconds = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{43863,36,59,62,51,50,22,57,48,59,50}),object,30);
        minThreshold = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{49522,30,23,20,6,51,28,21,30,23}),object,-1);
        maxThreshold = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{31952,162,185,183,184,164,145,190,183,188,181}),object,-1);

    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Example: width 10 with scale 1.5 gives 15, while scale 0.005 fails the 0.01 check and gives
     * the unscaled 10.
     */
    public float getScaledWidth() {
        if (scale < 0.01) {
            return width;
        } else {
            return width * scale;
        }
    }

    public float getScaledHeight() {
        if (scale < 0.01) {
            return height;
        } else {
            return height * scale;
        }
    }

    public float getWidth() {
        return width;
    }

    public int getCount() {
        return count;
    }

    public float getMinThreshold() {
        return minThreshold;
    }

    public float getMaxThreshold() {
        return maxThreshold;
    }

    public float getDurationSeconds() {
        return durationSeconds;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getHeight() {
        return height;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public long getRetryIntervalMillis() {
        return retryIntervalMillis;
    }

    public AdConfig2() {
    }

}
