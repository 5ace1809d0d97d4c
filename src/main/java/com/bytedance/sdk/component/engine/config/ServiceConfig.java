/*
 * Describes one service entry: an id, a version number, a name, string headers and three lists of
 * key/value request items, all filled from a JSON object by parse. The constructor creates the
 * empty collections before calling parse, so the getters return empty collections rather than null
 * when parse returns early on a null object. Primary items come from a field that may be either an
 * array or a single object; pre and post items come from two arrays nested in another object. Each
 * item pairs the string under the id key with the string under keyValues, which ConfigManager uses
 * as a config id and a condition.
 */
package com.bytedance.sdk.component.engine.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceConfig {
    private String id;
    private int version;
    private String name;
    private final Map<String, String> headers;
    private List<RequestItem> primaryRequests;
    private final List<RequestItem> preRequests;
    private final List<RequestItem> postRequests;

    public ServiceConfig(JSONObject configObj) {
        this.headers = new HashMap();
        this.primaryRequests = new ArrayList<>();
        this.preRequests = new ArrayList<>();
        this.postRequests = new ArrayList<>();
        parse(configObj);
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public List<RequestItem> getPrimaryRequests() {
        return this.primaryRequests;
    }

    public List<RequestItem> getPreRequests() {
        return preRequests;
    }

    public List<RequestItem> getPostRequests() {
        return postRequests;
    }

    /**
     * Appends to the existing lists and map, so calling it again on the same instance adds items a
     * second time; scalar fields and headers with the same key are overwritten.
     */
    public void parse(JSONObject configObj) {
        if (configObj == null) {
            return;
        }

        String keyId = decrypt_string.decrypt(new int[]{60437, 123, 116, 120, 112});
        // optString gives an empty string when the key is missing, so id is not null after this
        // line.
        this.id = configObj.optString(keyId);
        String keyType = decrypt_string.decrypt(new int[]{49988, 45, 42, 32, 33, 60});

        // optInt yields 0 when the value is missing or not a number.
        this.version = configObj.optInt(keyType);

        String keyName = decrypt_string.decrypt(new int[]{43502, 157, 141, 134, 139, 131, 139});
        this.name = configObj.optString(keyName);

        String keyHeaders = decrypt_string.decrypt(new int[]{60251, 43, 58, 41, 58, 54, 40});
        JSONObject headersObj = configObj.optJSONObject(keyHeaders);
        if (headersObj == null) {
            headersObj = new JSONObject();
        }
        // Every header value is stored as text; optString turns numbers and booleans into their
        // string form.
        for (Iterator<String> iterator = headersObj.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            this.headers.put(key, headersObj.optString(key));
        }

        String keyRequest = decrypt_string.decrypt(new int[]{33948, 242, 249, 228, 232});
        JSONArray args = configObj.optJSONArray(keyRequest);
        // Item keys are read with the same key as the config's own id, so an item's key names the
        // id of another config.
        String keyKey = keyId;
        String keyValues = decrypt_string.decrypt(new int[]{40189, 158, 146, 147, 153, 148, 137, 148, 146, 147});
        // An array gives one item per object entry, skipping non-object entries; otherwise a
        // single object under the same key gives one item, and anything else gives none.
        if (args != null) {
            for (int i = 0; i < args.length(); i++) {
                JSONObject obj = args.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                String k = obj.optString(keyKey);
                String v = obj.optString(keyValues);
                RequestItem item = new RequestItem(k, v);
                this.primaryRequests.add(item);
            }
        } else {
            JSONObject obj = configObj.optJSONObject(keyRequest);
            if (obj != null) {
                String k = obj.optString(keyKey);
                String v = obj.optString(keyValues);
                RequestItem item = new RequestItem(k, v);
                this.primaryRequests.add(item);
            }

        }
        String keyWithOut = decrypt_string.decrypt(new int[]{588, 47, 45, 32, 32, 46, 45, 47, 39});
        JSONObject withoutObj = configObj.optJSONObject(keyWithOut);
        // A missing nested object or array is replaced by an empty one, so the loops below add
        // nothing.
        if (withoutObj == null) {
            withoutObj = new JSONObject();
        }

        String keyBefore = decrypt_string.decrypt(new int[]{33705, 218, 220, 202, 202, 204, 218, 218});

        JSONArray beforeArgs = withoutObj.optJSONArray(keyBefore);
        if (beforeArgs == null) {
            beforeArgs = new JSONArray();
        }

        for (int i = 0; i < beforeArgs.length(); i++) {
            JSONObject obj = beforeArgs.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            String k = obj.optString(keyKey);
            String v = obj.optString(keyValues);
            RequestItem item = new RequestItem(k, v);
            this.preRequests.add(item);
        }

        String keyAfter = decrypt_string.decrypt(new int[]{1065, 79, 72, 64, 69});

        JSONArray afterArgs = withoutObj.optJSONArray(keyAfter);
        if (afterArgs == null) {
            afterArgs = new JSONArray();
        }

        for (int i = 0; i < afterArgs.length(); i++) {
            JSONObject obj = afterArgs.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            String k = obj.optString(keyKey);
            String v = obj.optString(keyValues);
            RequestItem item = new RequestItem(k, v);
            this.postRequests.add(item);
        }
    }

    /**
     * Pairs the id of a config to look up with its condition string, which may be empty; it has no
     * setters.
     */
    public static class RequestItem {
        private String key;
        private String value;

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }

        public RequestItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
