/*
 * A pair of public strings, label and value, read once from a JSONObject under keys built by
 * decrypt_string.decrypt; callers may overwrite them directly.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class LabelInfo implements Serializable {
    public String label;
    public String value;

    public LabelInfo(JSONObject json) {
        this.label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{64027, 116, 105, 114, 124, 114, 117, 82, 127}), json);
        this.value = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{53338, 42, 59, 46, 50}), json);
    }
}
