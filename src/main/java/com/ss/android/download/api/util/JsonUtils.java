package com.ss.android.download.api.util;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** JSON helpers of the download API. */
public final class JsonUtils {
    /** Settings key: the MIME types whose files are post-processed; absent means every type. */
    public static final String KEY_HANDLED_MIME_TYPES = "handled_mime_types";

    private JsonUtils() {
    }

    /** One object with the keys of all given objects; later objects win on equal keys. */
    public static JSONObject merge(JSONObject[] objects) {
        JSONObject result = new JSONObject();
        if (objects == null) {
            return result;
        }
        for (JSONObject object : objects) {
            if (object == null) {
                continue;
            }
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    result.put(key, object.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
        return result;
    }

    /** A long value that may also be stored as a string; 0 when absent or not a number. */
    public static long optLong(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0L;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    /** Whether files of this MIME type are handled under the given settings. */
    public static boolean matchesMimeType(DownloadSettings settings, String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        JSONArray types = settings == null ? null : settings.getJSONArray(KEY_HANDLED_MIME_TYPES);
        if (types == null) {
            return true;
        }
        for (int i = 0; i < types.length(); i++) {
            if (mimeType.equalsIgnoreCase(types.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
