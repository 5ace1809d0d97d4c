/*
 * Holds a server reply's integer code and type and its string message and data, built from JSON
 * text by parse or from a JSONObject by fromJson, and written back out as JSON text by toString.
 * parse never throws on malformed JSON: it logs the error and returns an empty result, which
 * isSuccess then reports as a failure.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    private int code;
    private int type;
    private String message;
    private String data;

    /**
     * Turns the text into a JSONObject and delegates field reading to fromJson; a JSONException is
     * logged with its message and control falls through to the blank result below.
     */
    public static ApiResult parse(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{64911, 195, 230, 249, 234, 220, 235, 228, 204, 224, 225, 233, 230, 232}),
                    decrypt_string.decrypt(new int[]{27855, 191, 174, 189, 188, 170, 239, 169, 174, 166, 163, 170, 171, 245}) + e);
        }
        // Reached only after a parse failure; the defaults give code 0, type 0 and null message
        // and data, so isSuccess is false.
        return new ApiResult();
    }

    /**
     * optInt yields 0 and optString yields "" for a missing key, so absent fields never throw;
     * message and data are "" here rather than the null of a failed parse. A null json throws a
     * NullPointerException.
     */
    public static ApiResult fromJson(JSONObject json) {
        ApiResult result = new ApiResult();
        result.setCode(json.optInt(decrypt_string.decrypt(new int[]{5720, 57, 60, 7, 52, 49, 46, 61, 7, 43, 44, 57, 44, 45, 43})));
        result.setType(json.optInt(decrypt_string.decrypt(new int[]{43488, 129, 144, 144, 191, 137, 132})));
        result.setMessage(json.optString(decrypt_string.decrypt(new int[]{60467, 67, 82, 65, 71, 93, 86, 65})));
        result.setData(json.optString(decrypt_string.decrypt(new int[]{37060, 183, 161, 167, 177, 182, 161, 155, 175, 161, 189})));
        return result;
    }

    @Override
    public String toString() {
        // A JSONException from any put is printed and the object built so far is still returned; a
        // null message or data is left out, because JSONObject.put with a null value removes the
        // key.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{61280, 1, 4, 63, 12, 9, 22, 5, 63, 19, 20, 1, 20, 21, 19}), getCode());
            json.put(decrypt_string.decrypt(new int[]{1389, 12, 29, 29, 50, 4, 9}), getType());
            json.put(decrypt_string.decrypt(new int[]{16408, 104, 121, 106, 108, 118, 125, 106}), getMessage());
            json.put(decrypt_string.decrypt(new int[]{61837, 254, 232, 238, 248, 255, 232, 210, 230, 232, 244}), getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Only code exactly 1 counts; a missing key or failed parse leaves code 0 and reports false.
     */
    public boolean isSuccess() {
        return code == 1;
    }
}
