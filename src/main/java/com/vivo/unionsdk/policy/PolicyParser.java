/*
 * Turns a JSON response into a LoadResult for shortcut policies: each object in one top-level
 * array becomes a ShortcutItem carrying id, type, name, icon, priority, link, version filters and
 * a start/end time, and the response's top-level code is copied next to the list. parseData
 * overrides the BaseParser hook, and the items it builds are the ones RuleUtils.removeExpired
 * later filters.
 */
package com.vivo.unionsdk.policy;

import com.common.decrypt_string;
import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PolicyParser extends BaseParser {

    @Override
    protected LoadResult parseData(JSONObject jsonObject) {
        List<ShortcutItem> policyList = new ArrayList<>();
        JSONArray array = JsonParser.getJSONArray(jsonObject, decrypt_string.decrypt(new int[]{29221,65,68,81,68}));
        // A missing or empty array still yields a LoadResult with an empty, non-null list and the
        // code set.
        if (array != null && array.length()>0){
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped rather than failing the whole
                // parse.
                if (object == null){
                    continue;
                }
                ShortcutItem shortcutItem = new ShortcutItem();
                shortcutItem.setId(JsonParser.getLong(object,decrypt_string.decrypt(new int[]{60361,160,173})));
                shortcutItem.setType(JsonParser.getInt(object,decrypt_string.decrypt(new int[]{40871,211,222,215,194})));
                shortcutItem.setName(JsonParser.getString(object, decrypt_string.decrypt(new int[]{8483,78,70,77,86,109,66,78,70})));
                shortcutItem.setIconUrl(JsonParser.getString(object,decrypt_string.decrypt(new int[]{42306,47,39,44,55,11,33,45,44})));
                shortcutItem.setPriority(JsonParser.getInt(object,decrypt_string.decrypt(new int[]{61891,176,171,172,180,147,177,170,172,177,170,183,186})));
                shortcutItem.setLink(JsonParser.getString(object,decrypt_string.decrypt(new int[]{24740,200,205,202,207,229,192,192,214})));
                shortcutItem.setVersionRange(JsonParser.getString(object,decrypt_string.decrypt(new int[]{10027,76,74,70,78,104,78,69,95,78,89,125,78,89,88,66,68,69,121,74,69,76,78})));
                shortcutItem.setVersionInList(JsonParser.getString(object,decrypt_string.decrypt(new int[]{24403,52,50,62,54,16,54,61,39,54,33,5,54,33,32,58,60,61,22,43,48,63,38,55,54})));
                // Start and end times are later compared with System.currentTimeMillis() in
                // RuleUtils.isNowInRange, so they only make sense as epoch milliseconds.
                shortcutItem.setStartTime(JsonParser.getLong(object,decrypt_string.decrypt(new int[]{42670,203,200,200,203,205,218,199,216,203,239,200,218,203,220})));
                shortcutItem.setEndTime(JsonParser.getLong(object,decrypt_string.decrypt(new int[]{44198,195,192,192,195,197,210,207,208,195,228,195,192,201,212,195})));
                policyList.add(shortcutItem);
            }
        }
        LoadResult loadResult = new LoadResult();
        // The code comes from the outer object, not from any array entry.
        loadResult.setCode(JsonParser.getInt(jsonObject,decrypt_string.decrypt(new int[]{16886,149,153,146,147})));
        loadResult.setDataList(policyList);
        return loadResult;
    }
}
