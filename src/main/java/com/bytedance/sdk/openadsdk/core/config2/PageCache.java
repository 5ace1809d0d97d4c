/*
 * Keeps a label, tag, priority and extras object read from JSON, together with one prefix key
 * shared by all instances and set through setPrefix. getPrefixed appends the extras value stored
 * under that key to the label. writeJson nests the values under one key of a target object, and
 * copyFrom merges non-empty values from another instance.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Label, tag and priority read from JSON. The label may be extended with a
 * value from the extras looked up by the shared prefix key.
 */
public class PageCache {

    private String label;
    private String tag;
    private int priority;
    private JSONObject extras;
    /**
     * Static and volatile, so a value set by setPrefix on one thread is seen by every instance on
     * other threads.
     */
    private static volatile String prefix;

    public static void setPrefix(final String key) {
        prefix = key;
    }

    public PageCache(final JSONObject json) {
        // A null object leaves every field at its default: null label, tag and extras, and
        // priority 0.
        if (json == null)
            return;

        setLabel(json.optString(decrypt_string.decrypt(new int[]{29525, 49, 48, 48, 37, 57, 60, 59, 62, 10, 32, 39, 57})));
        setTag(json.optString(decrypt_string.decrypt(new int[]{62990, 104, 111, 98, 98, 108, 111, 109, 101, 81, 123, 124, 98})));
        setPriority(json.optInt(decrypt_string.decrypt(new int[]{65435, 253, 250, 247, 247, 249, 250, 248, 240, 196, 239, 226, 235, 254})));
        this.extras = json.optJSONObject(decrypt_string.decrypt(new int[]{62837, 20, 17, 17, 26, 27, 42, 5, 20, 7, 20, 24, 6}));
    }

    public void writeJson(final JSONObject target) {
        try {
            final JSONObject values = new JSONObject();
            // The label is written in its prefixed form, not as stored.
            values.put(decrypt_string.decrypt(new int[]{46462, 26, 27, 27, 14, 18, 23, 16, 21, 33, 11, 12, 18}), getPrefixed());
            values.put(decrypt_string.decrypt(new int[]{58807, 209, 214, 219, 219, 213, 214, 212, 220, 232, 194, 197, 219}), getTag());
            values.put(decrypt_string.decrypt(new int[]{31371, 237, 234, 231, 231, 233, 234, 232, 224, 212, 255, 242, 251, 238}), getPriority());
            values.put(decrypt_string.decrypt(new int[]{48315, 218, 223, 223, 212, 213, 228, 203, 218, 201, 218, 214, 200}), extras);
            // Replaces any existing entry under this key in the target.
            target.put(decrypt_string.decrypt(new int[]{32861, 57, 56, 56, 45, 2, 49, 52, 51, 54}), values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PageCache() {
    }

    public String getPrefixed() {
        return resolve(prefix);
    }

    private String resolve(final String key) {
        // Any of these three conditions returns the label unchanged. This includes a null label
        // and a prefix that was never set.
        if (extras == null || TextUtils.isEmpty(key) || label == null)
            return label;

        String value = extras.optString(key);
        if (!TextUtils.isEmpty(value)) {
            // Use the alternative separator when the label already contains the first one
            String separator = decrypt_string.decrypt(new int[]{4905, 22});
            if (label.contains(separator))
                separator = decrypt_string.decrypt(new int[]{56553, 207});

            // For example, label "a" with extras value "b" gives "a", then the chosen separator,
            // then "b". The second separator is used instead of the first only when the label
            // already contains the first.
            value = label + separator + value;
        } else
            value = label;

        return value;
    }

    public void setLabel(final String s) {
        label = s;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(final String s) {
        tag = s;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int n) {
        priority = n;
    }

    /**
     * Only non-empty strings and a non-zero priority overwrite this instance's values. For
     * example, if the other priority is 0 and this one is 5, it stays 5. The other instance's
     * label is taken in prefixed form, so the extras suffix becomes part of this label.
     */
    public void copyFrom(final PageCache other) {
        if (other == null)
            return;

        if (!TextUtils.isEmpty(other.getPrefixed()))
            setLabel(other.getPrefixed());

        if (!TextUtils.isEmpty(other.getTag()))
            setTag(other.getTag());

        if (other.getPriority() != 0)
            setPriority(other.getPriority());
    }
}
