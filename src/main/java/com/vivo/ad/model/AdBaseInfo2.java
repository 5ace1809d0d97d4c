/*
 * Holds the fields shared by every ad parsed from a JSONObject: an id, a source, a brand, a logo
 * URL, a media type and an HTML description. The constructor reads each field once with
 * JsonParserUtil, under a key built at runtime by decrypt_string.decrypt, and the getters only
 * return what was stored. getDescription converts the stored HTML to plain text on each call, and
 * toString joins the raw fields into one line.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBaseInfo2 implements Serializable {
    private long adId;
    private String brand;
    private String htmlDesc;
    private String logoUrl;
    private int mediaType;
    private String source;

    /**
     * Runs as the first step of the AdItem constructor, so every field here is set before any
     * subclass field is read.
     */
    public AdBaseInfo2(JSONObject json) {
        this.adId = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{36204, 5, 8}), json);
        this.source = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{27403, 101, 106, 102, 110}), json);
        this.brand = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{28550, 231, 246, 246, 214, 231, 229, 237, 231, 225, 227}), json);
        this.logoUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{61988, 77, 71, 75, 74, 113, 86, 72}), json);
        this.mediaType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{51096, 238, 253, 234, 235, 241, 247, 246, 219, 247, 252, 253}), json);
        this.htmlDesc = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{6036, 240, 241, 231, 247, 230, 253, 228, 224, 253, 251, 250}), json);
    }

    public String getBrand() {
        return this.brand;
    }

    /**
     * Converts on every call rather than caching, so the HTML is parsed again each time. When the
     * stored HTML is null or empty, Html.fromHtml is skipped and a fixed fallback string is
     * returned instead.
     */
    public String getDescription() {
        if (!TextUtils.isEmpty(this.htmlDesc)) {
            return Html.fromHtml(this.htmlDesc).toString();
        }
        return decrypt_string.decrypt(new int[]{62790});
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public long getAdId() {
        return this.adId;
    }

    public String getSource() {
        return this.source;
    }

    @Override
    public String toString() {
        // Prints htmlDesc as stored, with its markup, not the plain text from getDescription.
        return decrypt_string.decrypt(new int[]{20967, 166, 151, 151, 166, 131, 174, 137, 129, 136, 156, 142, 131, 218}) + this.adId
                + decrypt_string.decrypt(new int[]{5674, 6, 10, 68, 75, 71, 79, 23, 13}) + this.source + "'"
                + decrypt_string.decrypt(new int[]{36342, 218, 214, 151, 134, 134, 166, 151, 149, 157, 151, 145, 147, 203, 209}) + this.brand + "'"
                + decrypt_string.decrypt(new int[]{19488, 12, 0, 73, 67, 79, 78, 117, 82, 76, 29, 7}) + this.logoUrl + "'"
                + decrypt_string.decrypt(new int[]{45909, 121, 117, 35, 48, 39, 38, 60, 58, 59, 22, 58, 49, 48, 104}) + this.mediaType
                + decrypt_string.decrypt(new int[]{12561, 61, 49, 117, 116, 98, 114, 99, 120, 97, 101, 120, 126, 127, 44}) + this.htmlDesc + "}";
    }
}
