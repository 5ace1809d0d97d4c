/*
 * Holds one request record: an id, a name, byte-sized priority, state and kind, a count, timing
 * values, and a JSON extra. The extra can be filled lazily from a string payload through a loader.
 * fromJson and toJson convert the record to and from a JSON object whose keys come from
 * decrypt_string.decrypt. Only id, extra, name, kind, state and count cross that boundary, so
 * priority, timestamp, expiry, lastAccess and payload are lost on a round trip. Because toJson
 * reads extra through getExtra, serializing an entry built with a loader can trigger the load.
 */
package com.bytedance.sdk.component.model;

import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.Request2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheEntry implements Request2 {

    private long timestamp;
    private long expiry;
    private long lastAccess;
    private byte priority;
    private byte state;
    private byte kind;
    private int count;

    protected JSONObject extra;
    private String id;
    private String name;
    private String payload;

    /**
     * Source for extra while extra is null; only the second constructor sets it, so entries from
     * the first constructor or from fromJson never load.
     */
    private DrawableUtils loader;

    public CacheEntry(String id, JSONObject extra) {
        this.id = id;
        this.extra = extra;
    }

    public CacheEntry(String id, DrawableUtils loader) {
        this.id = id;
        this.loader = loader;
    }

    @Override
    public DrawableUtils getLoader() {
        return loader;
    }

    /**
     * Used by fromJson, which fills every field it needs through setters; id stays null until
     * setId runs.
     */
    private CacheEntry() {

    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }


    /**
     * Synchronized so concurrent callers load once: the first caller fills extra and later callers
     * see it non-null. If there is no loader or the loader returns null, extra stays null and each
     * later call tries again. The payload must be set before the first successful call, because a
     * payload set afterwards is never read.
     */
    @Override
    public synchronized JSONObject getExtra() {
        if (extra == null) {
            if (loader != null) {
                extra = loader.load(getPayload());
            }
        }
        return extra;
    }

    @Override
    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    /**
     * Returns null after printing the stack trace when the text is not valid JSON. Missing numeric
     * keys read as 0 through optInt, and state and kind are narrowed to byte, so 300 becomes 44
     * (300 minus 256). A missing or non-object extra gives null.
     */
    public static Request2 fromJson(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            int state = object.optInt(decrypt_string.decrypt(new int[]{47887, 123, 118, 127, 106}));
            int kind = object.optInt(decrypt_string.decrypt(new int[]{57855, 143, 141, 150, 144, 141, 150, 139, 134}));
            CacheEntry entry = new CacheEntry();
            entry.setState((byte) state);
            entry.setKind((byte) kind);
            entry.setExtra(object.optJSONObject(decrypt_string.decrypt(new int[]{39846, 195, 208, 195, 200, 210})));
            entry.setId(object.optString(decrypt_string.decrypt(new int[]{21066, 38, 37, 41, 43, 38, 3, 46})));
            entry.setName(object.optString(decrypt_string.decrypt(new int[]{5909, 114, 112, 123, 65, 124, 120, 112})));
            entry.setCount(object.optInt(decrypt_string.decrypt(new int[]{25589, 150, 157, 148, 155, 155, 144, 153})));

            return entry;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    @Override
    public byte getPriority() {
        return priority;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public byte getState() {
        return state;
    }

    @Override
    public void setState(byte state) {
        this.state = state;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    @Override
    public long getExpiry() {
        return expiry;
    }

    @Override
    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setKind(byte kind) {
        this.kind = kind;
    }

    @Override
    public byte getKind() {
        return kind;
    }

    /**
     * Returns null when id is null or empty, so an entry needs an id before it can be serialized.
     * Values are put in the order id, extra, name, kind, state, count, which decides what remains
     * when a put throws.
     */
    @Override
    public String toJson() {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{21628, 16, 19, 31, 29, 16, 53, 24}), id);
            jsonObject.put(decrypt_string.decrypt(new int[]{64660, 241, 226, 241, 250, 224}), getExtra());
            jsonObject.put(decrypt_string.decrypt(new int[]{5458, 53, 55, 60, 6, 59, 63, 55}), getName());
            jsonObject.put(decrypt_string.decrypt(new int[]{64100, 20, 22, 13, 11, 22, 13, 16, 29}), kind);
            jsonObject.put(decrypt_string.decrypt(new int[]{36346, 142, 131, 138, 159}), state);
            jsonObject.put(decrypt_string.decrypt(new int[]{60092, 223, 212, 221, 210, 210, 217, 208}), count);
        } catch (Throwable e) {
            // fields after the failing one are left out
        }

        return jsonObject.toString();
    }
}
