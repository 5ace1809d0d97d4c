/*
 * Wraps two optional nested parts of an ad response, an AdGroup and an AdDetailInfo2, each parsed
 * from its own JSON object. The constructor builds a part only when JsonParserUtil.getObject
 * returns non-null, so either getter can return null and callers must check before use.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdContainerInfo implements Serializable {
    private AdGroup appInfo;
    private AdDetailInfo2 reportInfo;

    public AdContainerInfo(JSONObject json) {
        JSONObject jSONObject2 = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{64442, 223, 217, 213, 212, 249, 214, 211, 217, 209, 249, 213, 212, 220, 211, 221}), json);
        if (jSONObject2 != null) {
            this.appInfo = new AdGroup(jSONObject2);
        }
        JSONObject jSONObject3 = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{17790, 12, 23, 13, 21, 61, 18, 23, 29, 21, 61, 17, 16, 26, 23, 10, 23, 17, 16}), json);
        if (jSONObject3 != null) {
            this.reportInfo = new AdDetailInfo2(jSONObject3);
        }
    }

    public AdGroup getAppInfo() {
        return this.appInfo;
    }

    public AdDetailInfo2 getReportInfo() {
        return this.reportInfo;
    }
}
