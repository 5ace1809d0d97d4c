/*
 * Holds a title, description, level and orientation parsed from JSON. Both integers default to -1
 * when their key is absent, which keeps a missing value apart from an explicit 0. All values are
 * set once, in the constructor.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtraInfo implements Serializable {
    private String title;
    private int level;
    private String description;
    private int orientation;

    public ExtraInfo(JSONObject jsonObject) {
        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                14669, 40, 35, 57, 63, 52
        }), jsonObject);

        // -1 means the level key was absent.
        level = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                48816, 209, 211, 196, 217, 198, 213, 228, 217, 221, 213
        }), jsonObject, -1);

        description = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                42650, 255, 251, 233, 227, 202, 246, 251, 227, 251, 248, 246, 255
        }), jsonObject);
        // -1 likewise marks a missing orientation.
        orientation = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                38144, 111, 114, 105, 101, 110, 116, 97, 116, 105, 111, 110, 84, 121, 112, 101
        }), jsonObject, -1);
    }

    public int getLevel() {
        return level;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getOrientation() {
        return orientation;
    }
}
