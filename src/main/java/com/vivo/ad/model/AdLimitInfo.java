/*
 * Extends AdBaseInfo3 with a limit, a maximum count and a text, parsed from the same JSONObject
 * after the base fields. The constructor's interactType argument leaves the inherited field
 * untouched. It only selects which built-in string is passed to JsonStringUtil.getString along
 * with the text key.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonStringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLimitInfo extends AdBaseInfo3 implements Serializable {
    private String text;
    private int limit;
    private int maxCount;

    public AdLimitInfo(JSONObject obj, int interactType) {
        super(obj);
        limit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{18981,70,73,76,70,78,119,64,82,68,87,65,102,77,68,75,66,64,102,73,76,70,78,113,76,72,64}), obj, 0);

        // The built-in string must be chosen before the lookup, because it is an argument of the
        // getString call.
        String defaultText = getDefaultText(interactType);
        text = JsonStringUtil.getString(decrypt_string.decrypt(new int[]{7653,132,146,132,151,129,173,140,139,145,181,151,128,131,140,157}), obj, defaultText);

        maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{54341,54,49,42,55,32,6,36,41,41,39,36,38,46,3,36,44,41,22,32,38,4,50,36,55,33}), obj, 6);
    }

    private String getDefaultText(int interactType) {
        String defaultText;
        // Codes 2 and 5 each have their own string, 3 and 4 share one, and every other code,
        // including 0 and negatives, gets the one-element string.
        switch (interactType) {
            case 2:
                defaultText = decrypt_string.decrypt(new int[]{49570,110875,102489,107179,87308,81582,113513,103321,82453,106037,104692,103187});
                break;
            case 3:
            case 4:
                defaultText = decrypt_string.decrypt(new int[]{46685,116452,124838,124971,129110,80160,84305,117910,124006,79338,125386,126731,124140});
                break;
            case 5:
                defaultText = decrypt_string.decrypt(new int[]{7680,93881,86011,82038,83337,104133,123148,91339,85051,105911,82327,83798,85169});
                break;
            default:
                defaultText = decrypt_string.decrypt(new int[]{53742});
        }
        return defaultText;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The result is capped by the clamped base count: limit 5 with count 3 gives 3, and limit 5
     * with count -1 gives 0, because getCount first turns -1 into 0.
     */
    public int getLimit() {
        return Math.min(limit, getCount());
    }
}
