/*
 * Holds a flat snapshot of one JSONObject: six long values, four float values, three int codes and
 * an optional nested object turned into AdExtraInfo. All parsing happens in the constructor, where
 * each field is read by its own key through JsonParserUtil. The getters return the stored values
 * without conversion or validation. The class has no setters, so nothing changes after
 * construction.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDetailInfo2 implements Serializable {
    private long startTime;
    private long endTime;
    private long duration;
    private long size;
    private long fileSize;
    private long expireTime;

    private float ratio;
    private float widthRatio;
    private float heightRatio;
    private float scale;

    /**
     * Stays null when the JSON has no nested object under its key, so callers of getExtra must
     * check for null before using it.
     */
    private AdExtraInfo extra;

    /**
     * The 0 initializers are always overwritten, because the constructor assigns all three codes
     * from the JSON with 0 passed as the last argument.
     */
    private int showType = 0;
    private int clickType = 0;
    private int loadType = 0;

    public AdDetailInfo2(JSONObject obj) {
        super();
        // The long and float reads pass no third argument, unlike the int reads below, so whatever
        // JsonParserUtil returns for each key is stored as is.
        startTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{52883,240,255,248,214,235,227,252,199,250,254,246,215,250,245,245,246,225,246,253,240,246}), obj);
        endTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{52970,137,133,135,154,167,131,132,165,154,139,137,131,158,147}), obj);
        duration = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{47154,81,93,95,66,101,91,86,70,90,127,83,74}), obj);
        size = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{29746,81,93,95,66,101,91,86,70,90,127,91,92}), obj);
        fileSize = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{9696,131,143,141,144,168,133,137,135,136,148,173,129,152}), obj);
        expireTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{57018,217,213,215,202,242,223,211,221,210,206,247,211,212}), obj);
        ratio = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{60159,156,144,146,143,172,156,158,147,154,167,178,158,135}), obj);
        widthRatio = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{45059,96,108,110,115,80,96,98,111,102,91,78,106,109}), obj);
        heightRatio = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{6030,237,225,227,254,221,237,239,226,235,215,195,239,246}), obj);
        scale = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{2312,107,103,101,120,91,107,105,100,109,81,69,97,102}), obj);
        // The nested object is fetched first and wrapped only when present; otherwise AdExtraInfo
        // is never constructed and extra stays null rather than holding an empty instance.
        JSONObject extraObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{11855,61,38,60,36,29,42,44,59,12,32,33,43,38,59,38,32,33}), obj);
        if (extraObj != null) {
            extra = new AdExtraInfo(extraObj);
        }
        showType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55495,166,163,165,132,171,174,164,172,147,175,181,162,175,168,171,163}), obj, 0);
        clickType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{42023,70,67,69,100,72,81,66,85,100,83,75}), obj, 0);
        loadType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{39257,58,53,54,42,60,26,53,48,58,50,17,54,45,13,49,43,60,49,54,53,61}), obj, 0);
    }

    public int getShowType() {
        return showType;
    }

    public int getClickType() {
        return clickType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getLoadType() {
        return loadType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getRatio() {
        return ratio;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getScale() {
        return scale;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public AdExtraInfo getExtra() {
        return extra;
    }
}
