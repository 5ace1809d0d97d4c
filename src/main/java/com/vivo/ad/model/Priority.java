/*
 * Parses an order, a weight and a label from JSON and makes these records sortable. Ordering uses
 * only the weight; order and label take no part in compareTo.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Priority implements Comparable<Priority>, Serializable {
    private String label;
    private int order;
    private int weight;

    public Priority(JSONObject json) {
        this.order = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34836, 96, 109, 100, 113}), json);
        this.weight = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1961, 197, 204, 223, 204, 197}), json);
        this.label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{33284, 113, 118, 104}), json);
    }

    public int getWeight() {
        return this.weight;
    }

    public int getOrder() {
        return this.order;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{50718, 95, 122, 83, 113, 112, 119, 106, 113, 108, 75, 108, 114, 101, 106, 103, 110, 123, 35}) + this.order
                + decrypt_string.decrypt(new int[]{36063, 243, 255, 179, 186, 169, 186, 179, 226, 248}) + this.weight + "'"
                + decrypt_string.decrypt(new int[]{22721, 237, 225, 180, 179, 173, 252, 230}) + this.label + "'}";
    }

    /**
     * Returns the weight difference, so lists sort by ascending weight. Weights 3 and 7 give -4,
     * so the entry with weight 3 comes first; equal weights give 0 whatever the order values are.
     */
    @Override
    public int compareTo(Priority priority) {
        return getWeight() - priority.getWeight();
    }
}
