package com.vivo.unionsdk.item;

import android.content.Context;

import com.vivo.unionsdk.policy.ShortcutItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The last shortcut policy the server gave, kept (without icons) for the next start.
 */
public class ShortcutCache {
    private static final String PREFS = "vivo_union_shortcut_cache";
    private static final String KEY = "items";

    public static void save(Context context, List<ShortcutItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (ShortcutItem item : items) {
                JSONObject object = new JSONObject();
                object.put("id", item.getId());
                object.put("type", item.getType());
                object.put("name", item.getLabel());
                object.put("iconUrl", item.getIconUrl());
                object.put("priority", item.getPriority());
                object.put("link", item.getUrl());
                object.put("versionRange", item.getVersionRange());
                object.put("versionInList", item.getVersionInList());
                object.put("startTime", item.getStartTime());
                object.put("endTime", item.getEndTime());
                array.put(object);
            }
        } catch (Exception ignored) {
            // JSONObject.put only fails on NaN numbers, which these fields can't hold
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, array.toString()).apply();
    }

    public static List<ShortcutItem> load(Context context) {
        List<ShortcutItem> items = new ArrayList<>();
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]");
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ShortcutItem item = new ShortcutItem();
                item.setId(object.optLong("id"));
                item.setType(object.optInt("type"));
                item.setName(object.optString("name", null));
                item.setIconUrl(object.optString("iconUrl", null));
                item.setPriority(object.optInt("priority"));
                item.setLink(object.optString("link", null));
                item.setVersionRange(object.optString("versionRange", null));
                item.setVersionInList(object.optString("versionInList", null));
                item.setStartTime(object.optLong("startTime"));
                item.setEndTime(object.optLong("endTime"));
                items.add(item);
            }
        } catch (Exception ignored) {
            // a damaged cache counts as empty
        }
        return items;
    }
}
