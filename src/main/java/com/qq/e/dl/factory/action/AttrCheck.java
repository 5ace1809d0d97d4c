package com.qq.e.dl.factory.action;

import com.qq.e.comm.plugin.adrequest.AdType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tells whether a click attribute of a template applies to the ad type an ad was requested for
 * (ActionDispatcher gives such a click its own action type). The attribute names the ad type codes
 * it applies to under "adType", one number or an array of them; an attribute that names none does
 * not apply.
 */
public final class AttrCheck {

    private AttrCheck() {
    }

    public static boolean check(JSONObject json, AdType adType) {
        if (json == null || adType == null) {
            return false;
        }
        JSONArray types = json.optJSONArray("adType");
        if (types == null) {
            return json.optInt("adType", -1) == adType.getCode();
        }
        for (int i = 0; i < types.length(); i++) {
            if (types.optInt(i, -1) == adType.getCode()) {
                return true;
            }
        }
        return false;
    }
}
