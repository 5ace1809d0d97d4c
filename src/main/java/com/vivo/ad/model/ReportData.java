/*
 * Carries the outcome for one source in public mutable fields and can write part of them to JSON.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {
    public int count = 0;
    public String name;
    public double score = 0.0d;
    /**
     * -1 means not yet set. isSuccess treats only 1 as success, so a new object reports false.
     */
    public int status = -1;
    public int type;
    public float ratio = 0.0f;
    /** The source's id, and its rank (lower first) and share (0..1) when AdSelector picks among sources. */
    public int id;
    public int priority;
    public float weight;

    public boolean isSuccess() {
        return this.status == 1;
    }

    /**
     * Writes six fields; id, priority and weight are not included. A null name leaves its key out,
     * since org.json's put removes the key for a null value. ratio is widened to double first.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{4572, 175, 179, 169, 174, 191, 185, 136, 165, 172, 185}), this.type);
        json.put(decrypt_string.decrypt(new int[]{988, 172, 179, 175, 149, 184}), this.name);
        json.put(decrypt_string.decrypt(new int[]{19550, 55, 45, 28, 55, 58, 58, 55, 48, 57}), this.status);
        json.put(decrypt_string.decrypt(new int[]{65325, 93, 95, 68, 66, 95, 68, 89, 84}), this.count);
        json.put(decrypt_string.decrypt(new int[]{46734, 252, 235, 255, 251, 235, 253, 250, 222, 252}), this.score);
        json.put(decrypt_string.decrypt(new int[]{36376, 107, 112, 119, 111, 94, 121, 123, 108, 119, 106}), (double) this.ratio);
        return json;
    }
}
