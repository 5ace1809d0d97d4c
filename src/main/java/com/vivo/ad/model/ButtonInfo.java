/*
 * Reads a button's label, target URL and action type from JSON. The type matters only through
 * isDirectAction, which is true exactly when it equals 1.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ButtonInfo implements Serializable {
    private String label;
    private String url;
    private int actionType;

    public ButtonInfo(JSONObject jsonObject) {
        // Defaults to 0 when the key is absent, so a button without this key is neither direct nor
        // enabled.
        actionType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                55542, 159, 133, 185, 128, 147, 132, 144, 154, 153, 129
        }), jsonObject, 0);

        label = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                32643, 225, 228, 192, 236, 239, 236, 241
        }), jsonObject);

        url = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                12054, 99, 100, 122
        }), jsonObject);
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDirectAction() {
        return actionType == 1;
    }


    /** Whether the link is used: a direct action. */
    public boolean isEnabled() {
        return isDirectAction();
    }
}
