/*
 * Error description with final fields holding a numeric code plus optional texts, a link and an
 * optional sub-code. The fields are set either directly or from a JSON object.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ErrorInfo {
    public final int code;
    public final String title;
    public final String desc;
    public final String tip;
    public final String url;
    public final Integer subCode;

    /**
     * Both texts are null here, as are all other optional fields.
     */
    public ErrorInfo(int code) {
        this(code, null, null);
    }

    public ErrorInfo(int code, String title, String desc) {
        this.code = code;
        this.title = title;
        this.desc = desc;
        this.tip = null;
        this.url = null;
        this.subCode = null;
    }

    /**
     * A null json is replaced by an empty object. Every text field then becomes an empty string
     * instead of null.
     */
    public ErrorInfo(int code, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        this.code = code;
        this.title = json.optString(decrypt_string.decrypt(new int[]{37088, 131, 140, 137, 131, 139, 137, 132}));
        this.desc = json.optString(decrypt_string.decrypt(new int[]{6179, 71, 80, 87, 79, 74, 77, 72}));
        this.tip = json.optString(decrypt_string.decrypt(new int[]{40919, 177, 186, 180, 167, 191, 184, 185, 178}));
        this.url = json.optString(decrypt_string.decrypt(new int[]{24647, 48, 63, 24, 52, 36, 47, 34, 42, 34, 24, 35, 52, 51, 43, 46, 41, 44}));
        String subCodeKey = decrypt_string.decrypt(new int[]{9307, 44, 35, 4, 40, 56, 51, 62, 54, 62, 4, 62, 41, 41, 52, 41});
        // has() is checked first so that subCode stays null when the key is absent, keeping
        // absence apart from a real value of 0.
        this.subCode = json.has(subCodeKey) ? Integer.valueOf(json.optInt(subCodeKey)) : null;
    }

    /**
     * True when a sub-code exists or url is non-empty. The two shorter constructors leave both
     * null, so for them this is always false.
     */
    public boolean isAvailable() {
        return this.subCode != null || !TextUtils.isEmpty(this.url);
    }
}
