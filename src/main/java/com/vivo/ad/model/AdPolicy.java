/*
 * Parses a click-area setting and a list of slot records from one JSONObject. The click area comes
 * from a nested object read outside any try block, so a failure there leaves the constructor. The
 * slot array is read inside a try, and any Throwable during it is logged with VOpenLog.e rather
 * than thrown.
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

public class AdPolicy implements Serializable {
    private ClickArea config;
    /**
     * Initialized at declaration, so getSlots never returns null, only an empty or partly filled
     * list.
     */
    private List<AdRectListInfo> slots = new ArrayList<>();

    public AdPolicy(JSONObject json) {
        JSONObject object = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{28461, 76, 73, 127, 72, 67, 73, 72, 95, 127, 72, 78, 89}), json);
        this.config = new ClickArea(object);
        String arrayKey = decrypt_string.decrypt(new int[]{42729, 155, 128, 154, 130, 187, 140, 138, 157, 154});
        try {
            JSONArray jsonArray = JsonParserUtil.getJSONArray(arrayKey, json);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject item = jsonArray.getJSONObject(index);
                    if (item != null) {
                        this.slots.add(new AdRectListInfo(item));
                    }
                }
            }
        } catch (Throwable throwable) {
            // Parsing stops at the first failing element, and slots added before it stay in the
            // list.
            String message = decrypt_string.decrypt(new int[]{52949, 165, 180, 167, 166, 176, 245, 176, 167, 167, 186, 167, 239, 245}) + throwable.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{42398, 223, 250, 204, 251, 240, 250, 251, 236, 204, 247, 237, 245, 204, 251, 253, 234}), message);
        }
    }

    public ClickArea getConfig() {
        return this.config;
    }

    public List<AdRectListInfo> getSlots() {
        return this.slots;
    }
}
