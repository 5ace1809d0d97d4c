/*
 * Parses a JSON array of four-number arrays into AdRectInfo objects, reading each inner array as
 * top, right, bottom, left. Inner arrays whose length is not four are skipped. Any exception
 * during parsing is caught and logged through VOpenLog.e, and the rectangles added before it are
 * kept.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 位置信息列表
 */
public class AdRectListInfo implements Serializable {

    private List<AdRectInfo> rects;

    public AdRectListInfo(JSONObject obj) {
        super();
        // The list is created before the try block, so getRects never returns null, even when
        // parsing fails.
        rects = new ArrayList<>();
        // value is read but not used
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{32613,17,28,21,0}), obj);

        String K_RECTS = decrypt_string.decrypt(new int[]{47044,182,161,167,176});
        try {
            JSONArray jsonArray = JsonParserUtil.getJSONArray(K_RECTS, obj);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // org.json throws JSONException here if an element is not an array. The catch
                    // then ends the loop, and the remaining elements are dropped.
                    JSONArray itemArray = jsonArray.getJSONArray(i);
                    if (itemArray != null && itemArray.length() == 4) {
                        AdRectInfo adRectInfo = new AdRectInfo();
                        // The order matters: [10, 200, 50, 0] becomes top 10, right 200, bottom
                        // 50, left 0.
                        adRectInfo.setTop(itemArray.getInt(0));
                        adRectInfo.setRight(itemArray.getInt(1));
                        adRectInfo.setBottom(itemArray.getInt(2));
                        adRectInfo.setLeft(itemArray.getInt(3));
                        rects.add(adRectInfo);
                    }
                }
            }
        } catch (Throwable t) {
            String str = decrypt_string.decrypt(new int[]{18343,215,198,213,212,194,135,194,213,213,200,213,157,135}) + t.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{13295,170,140,128,129,172,131,134,140,132,172,128,129,137,134,136}), str);
        }
    }

    /**
     * Returns the live list, so changes a caller makes are seen by this object.
     */
    public List<AdRectInfo> getRects() {
        return rects;
    }
}
