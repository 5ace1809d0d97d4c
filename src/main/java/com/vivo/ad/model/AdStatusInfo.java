/*
 * Holds a label and a sort order read from JSON, plus a public selected flag that the constructor
 * never sets. selected starts false and changes only when code writes the public field.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdStatusInfo implements Serializable {
    public boolean selected;
    private String label;
    private Integer sortOrder;

    public String getLabel() {
        return this.label;
    }

    public Integer getSortOrder() {
        return this.sortOrder;
    }

    public AdStatusInfo(JSONObject json) {
        // sortOrder passes 0 as the third getInt argument.
        this.sortOrder = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{57387, 88, 72, 89, 78, 78, 69, 100, 89, 66, 78, 69, 95, 74, 95, 66, 68, 69}), json, 0);
        this.label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{46639, 70, 65, 91, 74, 93, 78, 76, 91, 122, 93, 67}), json);
    }
}
