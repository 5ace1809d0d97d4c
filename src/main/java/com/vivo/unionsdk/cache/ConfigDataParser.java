/*
 * Turns a server JSON response into a flat String-to-String map for ConfigCache. It reads a nested
 * object, takes one string field from it, parses that string as JSON again and copies each
 * top-level entry into the map.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.request.BaseParser;
import com.vivo.unionsdk.request.LoadResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class ConfigDataParser extends BaseParser {
    public ConfigDataParser(Context ctx) {}

    @Override
    protected LoadResult parseData(JSONObject json) {
        try {
            String key = decrypt_string.decrypt(new int[]{41602, 230, 227, 246, 227});
            JSONObject sub = json.getJSONObject(key);
            String content = sub.getString(decrypt_string.decrypt(new int[]{27878, 144, 135, 138, 147, 131}));
            JSONObject con = new JSONObject(content);
            Map<String, String> cached = new HashMap<>();
            Iterator<String> keys = con.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // getString turns non-string values into text, so numbers or nested objects are
                // stored in their string form.
                cached.put(k, con.getString(k));
            }
            LoadResult result = new LoadResult();
            result.setData(cached);
            return result;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
