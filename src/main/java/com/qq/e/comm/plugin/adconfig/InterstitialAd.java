/*
 * Interstitial ad built from JSON: after the base constructor, InterstitialParser reads its two
 * text fields, InterstitialTypeResolver picks an interstitial type from the parsed ad, and that
 * type is written back into the same JSON object. For AdContract it returns itself as the base ad,
 * its subtitle and a count check.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdCountValidator;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.intersitial2.type.InterstitialTypeResolver;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd extends AdData2 implements AdContract {
    int interstitialType;
    String subtitle;
    String title2;

    public InterstitialAd(String str, String queryId, String sessionToken, String sessionExtra,
                          JSONObject json, AdPosition position) {
        // The ad type is always UNIFIED_INTERSTITIAL_FULLSCREEN, whatever the caller passes.
        super(str, queryId, sessionToken, sessionExtra, AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, json, position);
        InterstitialParser.parseFields(this, json);
        // Resolution comes after parsing, so the resolver receives the ad with title2 and subtitle
        // already filled.
        int type = InterstitialTypeResolver.resolve(this);
        this.interstitialType = type;
        String key = decrypt_string.decrypt(new int[]{45682, 17, 19, 0, 22, 45, 1, 26, 29, 5, 45, 6, 27, 31, 23});
        try {
            // putOpt changes the caller's JSON object in place; a JSONException is ignored,
            // leaving the type only in the field.
            json.putOpt(key, Integer.valueOf(type));
        } catch (JSONException ignored) {
        }
    }

    @Override // com.qq.e.comm.plugin.adconfig.AdContract
    public final AdData2 asBaseAd() {
        return this;
    }

    /** The interstitial's own title (AdData2.getTitle is the ad's general title). */
    public final String getTitle2() {
        return this.title2;
    }

    @Override // com.qq.e.comm.plugin.adconfig.AdContract
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override // com.qq.e.comm.plugin.adconfig.AdData2
    public boolean isMissingDsp() {
        // True only when the request params equal the fullscreen interstitial type and the DSP id
        // is null or empty.
        return getRequestParams() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN
                && TextUtils.isEmpty(getDspId());
    }

    @Override // com.qq.e.comm.plugin.adconfig.AdContract
    public final boolean isCountValid() {
        return AdCountValidator.isValid(getAdCount());
    }
}
