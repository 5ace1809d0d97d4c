/*
 * Parses one rule's stage, count and duration from JSON, each with a getInt call that takes no
 * default. The values are set once and exposed only through getters. AdGroup builds its primary
 * rule and list items from these.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ThresholdRule implements Serializable {
    private int stage;
    private int count;
    private int duration;

    public ThresholdRule(JSONObject jsonObject) {
        // The stage, count and duration reads have no fallback argument, unlike the final read,
        // which supplies -1.
        stage = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                2150, 18, 31, 22, 3
        }), jsonObject);

        count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                54223, 191, 189, 166, 160, 189, 166, 187, 182
        }), jsonObject);

        duration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                2025, 136, 138, 157, 128, 134, 135
        }), jsonObject);

        // Read but not stored
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                23557, 97, 105, 68, 102, 113, 108, 106, 107
        }), jsonObject, -1);
    }

    public int getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }

    public int getStage() {
        return stage;
    }
}
