/*
 * Packs four event values into a JSON object and returns its string form.
 */
package com.ss.android.downloadlib.jump;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonBuilder {
    /**
     * The optional value is omitted when null or empty. A JSONException is printed and the object
     * built so far is still returned as text.
     */
    public static String buildEventJson(String primaryValue, String optionalValue, boolean flag, String extraValue) {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null primary value leaves
            // this entry out.
            json.put(decrypt_string.decrypt(new int[]{3368, 77, 80, 92, 90, 73}), primaryValue);
            // The optional value is only written when present.
            if (!TextUtils.isEmpty(optionalValue)) {
                json.put(decrypt_string.decrypt(new int[]{38161, 127, 126, 101, 120, 119, 120, 114, 112, 101, 120, 126, 127, 78, 123, 100, 124, 97, 78, 100, 99, 125}), optionalValue);
            }
            // The boolean is stored as a JSON boolean, not as 0 or 1.
            json.put(decrypt_string.decrypt(new int[]{29729, 82, 73, 78, 86, 126, 85, 78, 64, 82, 85}), flag);
            json.put(decrypt_string.decrypt(new int[]{65482, 168, 191, 185, 163, 164, 175, 185, 185, 149, 190, 179, 186, 175}), extraValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
