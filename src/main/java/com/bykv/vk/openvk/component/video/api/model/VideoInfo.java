/*
 * Holds display and size data for one video and turns the fields that have been set into a JSON
 * object. Numeric fields start at Integer.MIN_VALUE, and toJson writes a number only when it
 * passes its own threshold, so unset or negative numbers are left out. Getters return the stored
 * values as they are, the start marker included.
 */
package com.bykv.vk.openvk.component.video.api.model;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoInfo {
    private String title;
    private String subtitle;
    /**
     * Integer.MIN_VALUE (-2147483648) marks a value as not set; getTotalSize returns it until
     * setTotalSize is called.
     */
    private long totalSize = Integer.MIN_VALUE;
    private int count = Integer.MIN_VALUE;
    private long offset = Integer.MIN_VALUE;
    private double ratio = Integer.MIN_VALUE;
    private double rate = Integer.MIN_VALUE;
    /**
     * level has no marker: it starts at 0, a value toJson omits.
     */
    private int level;


    /**
     * Strings go in only when non-empty, and putOpt also skips null keys or values. Example: count
     * 0 and totalSize 0 yield a count entry but no size entry, because count is tested with >= 0
     * while size needs > 0.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();

            if (!TextUtils.isEmpty(title)) {
                json.putOpt(decrypt_string.decrypt(new int[]{}), title);
            }

            if (!TextUtils.isEmpty(subtitle)) {
                json.putOpt(decrypt_string.decrypt(new int[]{}), subtitle);
            }

            if (totalSize > 0) {
                json.put(decrypt_string.decrypt(new int[]{}), totalSize);
            }
            if (count >= 0) {
                json.put(decrypt_string.decrypt(new int[]{}), count);
            }
            if (offset >= 0) {
                json.put(decrypt_string.decrypt(new int[]{}), offset);
            }
            if (ratio > 0) {
                json.put(decrypt_string.decrypt(new int[]{}), ratio);
            }
            if (rate > 0) {
                json.put(decrypt_string.decrypt(new int[]{}), rate);
            }
            if (level > 0) {
                json.put(decrypt_string.decrypt(new int[]{}), level);
            }
            return json;
        } catch (Exception e) {
            // On a JSON error the message is logged at debug level and null is returned instead of
            // a partial object.
            VideoLogger.debugDefault(e.getMessage());
        }
        return null;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * Negative levels clamp to 0, e.g. setLevel(-3) stores 0, which toJson then leaves out.
     */
    public void setLevel(int level) {
        if (level < 0) level = 0;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
