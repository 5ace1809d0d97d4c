/*
 * Reads a template type code, then builds one ad holder chosen by that code. A code of 1 builds an
 * AdLinkInfo, 2 to 5 build an AdLimitInfo that also gets the type, and 6 builds an AdVideoInfo;
 * any other code builds none. getAd returns the holder that matches the current type as an
 * AdBaseInfo3, a type all three can be assigned to.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdTemplate implements Serializable {
    private AdLimitInfo imageAd;
    private int type;
    private AdLinkInfo videoAd;
    private AdVideoInfo templateAd;

    public AdTemplate(JSONObject json) {
        this.type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{49837, 223, 200, 218, 204, 223, 201, 249, 212, 221, 200}), json, 0);
        // parseAd switches on this.type, so the type must be read first.
        parseAd(json);
    }

    private void parseAd(JSONObject json) {
        switch (this.type) {
            case 1:
                this.videoAd = new AdLinkInfo(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{17945, 122, 117, 112, 122, 114, 86, 119, 117, 96, 80, 119, 127, 118}), json));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                this.imageAd = new AdLimitInfo(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{55128, 42, 61, 47, 57, 42, 60, 11, 44, 33, 52, 61, 17, 54, 62, 55}), json), this.type);
                break;
            case 6:
                this.templateAd = new AdVideoInfo(JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{57358, 106, 107, 107, 126, 77, 120, 125, 71, 96, 125, 126, 103, 124, 107, 71, 96, 104, 97}), json));
                break;
            default:
                break;
        }
    }

    public int getType() {
        int value = this.type;
        // Reports 0 for codes outside 0..6; for example, 9 and -2 both give 0. The stored field
        // keeps the raw value.
        if (value < 0 || value > 6) {
            return 0;
        }
        return value;
    }

    /**
     * Does not run parseAd again. After switching from 1 to 3, for example, getAd returns imageAd,
     * which was never built and is null.
     */
    public void setType(int type) {
        this.type = type;
    }

    public AdBaseInfo3 getAd() {
        int currentType = this.type;
        if (currentType == 1) {
            return this.videoAd;
        }
        if (currentType == 6) {
            return this.templateAd;
        }
        switch (currentType) {
            case 2:
            case 3:
            case 4:
            case 5:
                return this.imageAd;
            default:
                return null;
        }
    }
}
