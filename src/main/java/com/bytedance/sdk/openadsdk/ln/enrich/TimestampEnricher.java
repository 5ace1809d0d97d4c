/*
 * Writes the current wall-clock time in milliseconds into a JSON object, after first letting the
 * next enricher in the chain write.
 */
package com.bytedance.sdk.openadsdk.ln.enrich;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampEnricher implements JsonEnricher {
    JsonEnricher next;

    @Override
    public void enrich(JSONObject j) throws JSONException {
        // The next enricher runs first, so if it wrote the same key, this put replaces its value.
        if (this.next != null) {
            this.next.enrich(j);
        }

        long time = System.currentTimeMillis();
        j.put(decrypt_string.decrypt(new int[]{7420, 153, 138, 153, 146, 136, 163, 136, 143}), time);
    }
}
