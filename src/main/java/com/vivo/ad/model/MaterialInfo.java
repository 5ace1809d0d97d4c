/*
 * Parses a material's priority, mode and title from JSON. Only when mode is 2 does it turn a
 * string array into colour codes, one ColorUtil.parseColor call per entry, keeping array order. In
 * every other case codes stays null until setCodes assigns an array.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MaterialInfo implements Serializable {
    private int priority;
    private int mode;
    private String title;
    private int[] codes;

    public MaterialInfo(JSONObject jsonObject) {
        priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                9958, 146, 159, 150, 131
        }), jsonObject);

        mode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                26269, 233, 252, 239, 250, 248, 233, 201, 228, 237, 248
        }), jsonObject);

        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                41551, 58, 61, 35
        }), jsonObject);

        // Any mode other than 2 ignores the colour array even if it is present.
        if (mode == 2) {
            List<String> colorList = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[] {
                    36683, 44, 57, 42, 47, 34, 46, 37, 63, 56
            }), jsonObject);
            // A missing or empty list leaves codes null rather than a zero-length array.
            if (colorList != null && !colorList.isEmpty()) {
                int size = colorList.size();
                // The array is sized to the list so each string maps to the same index; two
                // strings fill codes[0] and codes[1].
                codes = new int[size];
                int i = 0;
                for (String code : colorList) {
                    codes[i++] = ColorUtil.parseColor(code);
                }
            }
        }
    }

    public int[] getCodes() {
        return codes;
    }

    public int getMode() {
        return mode;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public void setCodes(int[] codes) {
        this.codes = codes;
    }
}
