package com.vivo.ic.webview;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The web component's JSON reads; they hand on to the ic parser so both read alike.
 */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static String getString(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getString(key, json);
    }

    public static int getInt(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getInt(key, json);
    }

    public static int getInt(String key, JSONObject json, int def) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getInt(key, json, def);
    }

    public static long getLong(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getLong(key, json);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getObject(key, json);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getJSONArray(key, json);
    }
}
