/*
 * Carries four per-ad extra settings, read from JSON and written back to it: a type, an expiry
 * time, a count and an enabled flag. It also offers static checks over AdModel objects. The static
 * helpers reach an ad's extras through AdModel.getAdExtras and treat type 1 as the swiper type.
 * canShow joins that type check with AdSdkContext's allow check and DailyCallCounter's daily
 * limit, both keyed by the ad's sub type as a string. The merged flag is set separately and is
 * neither parsed nor written to JSON.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.frequency.DailyCallCounter;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdExtras {
    private int type;
    private long expireTime;
    private int count;
    private boolean enabled;


    /**
     * A null object gives null, so callers must check the result; each value is read with an opt
     * call and a default, so a missing or mistyped key yields 0 or false instead of throwing.
     */
    public static AdExtras parse(JSONObject o) {
        if (o == null) {
            return null;
        }
        AdExtras extras = new AdExtras();
        extras.type = o.optInt(decrypt_string.decrypt(new int[]{18085, 215, 192, 195, 215, 192, 214, 205, 250, 198, 202, 203, 209, 215, 202, 201}), 0);
        extras.expireTime = o.optLong(decrypt_string.decrypt(new int[]{54511, 157, 138, 137, 157, 138, 156, 135, 176, 134, 130, 159, 176, 130, 142, 151, 176, 155, 134, 130, 138}), 0);
        extras.count = o.optInt(decrypt_string.decrypt(new int[]{47847, 149, 130, 129, 149, 130, 148, 143, 184, 137, 146, 138}), 0);
        extras.enabled = o.optBoolean(decrypt_string.decrypt(new int[]{61181, 148, 142, 162, 155, 146, 143, 158, 152, 162, 142, 149, 146, 138, 162, 142, 150, 148, 141}), false);
        return extras;
    }


    // 任一字段写入失败即停止
    public void writeTo(JSONObject o) {


        // o must not be null: a null o throws NullPointerException at the first put, which this
        // catch does not handle.
        try {
            o.put(decrypt_string.decrypt(new int[]{27901, 143, 152, 155, 143, 152, 142, 149, 162, 158, 146, 147, 137, 143, 146, 145}), type);
        } catch (JSONException e) {
            return;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{21420, 222, 201, 202, 222, 201, 223, 196, 243, 197, 193, 220, 243, 193, 205, 212, 243, 216, 197, 193, 201}), expireTime);
        } catch (JSONException e) {
            return;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{30180, 150, 129, 130, 150, 129, 151, 140, 187, 138, 145, 137}), count);
        } catch (JSONException e) {
            return;
        }
        try {
            o.put(decrypt_string.decrypt(new int[]{3743, 246, 236, 192, 249, 240, 237, 252, 250, 192, 236, 247, 240, 232, 192, 236, 244, 246, 239}), enabled);
        } catch (JSONException ignored) {
        }
    }


    /**
     * False for a null model or one without extras; otherwise true only when the type is exactly
     * 1.
     */
    public static boolean isTypeOne(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        AdExtras extras = adModel.getAdExtras();
        if (extras == null) {
            return false;
        }
        return extras.getType() == 1;
    }


    public int getType() {
        return type;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getCount() {
        return count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }


    /**
     * 列表中的进度是否全部为 100 或全部不为 100
     */
    public static boolean allSameProgress(List<AdModel> list) {
        // Progress is compared with exactly 100. For progresses [100, 100] or [20, 50] the result
        // is true, and for [100, 50] it is false. An empty list sets neither flag and gives true.
        boolean has100 = false;
        boolean hasNot100 = false;
        for (AdModel am : list) {
            if (am.getProgress() == 100) {
                has100 = true;
            } else {
                hasNot100 = true;
            }
        }
        return !(has100 && hasNot100);
    }


    /**
     * The allow check runs first, then the type check, then the daily limit. Example: an ad that
     * is allowed and of type 1 but whose sub type has reached its daily limit returns false at the
     * third check.
     */
    public static boolean canShow(AdModel adModel) {
        if (!AdSdkContext.getInstance().isAllowed(String.valueOf(AdRuntimeUtils.getSubType(adModel)))) {
            return false;
        }
        // type == 1
        if (!isTypeOne(adModel)) {
            return false;
        }
        if (DailyCallCounter.isDailyLimitReached(String.valueOf(AdRuntimeUtils.getSubType(adModel)))) {
            return false;
        }
        return true;
    }



    /**
     * Not part of parse or writeTo, so the flag is lost when extras are rebuilt from JSON.
     */
    private boolean merged;

    /** Set on the ads of a response that were merged into its first ad (as its sub ads). */
    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public boolean isMerged() {
        return merged;
    }

    /** The page's extra value: the extras' count. */
    public int getExtraValue() {
        return count;
    }

    /** A swiper ad is one of type 1 (the type canShow checks). */
    public static boolean isSwiperAd(AdModel adModel) {
        return isTypeOne(adModel);
    }

    /** A swiper ad that carries the other ads of its swiper (its sub ads JSON). */
    public static boolean hasSwiperAds(AdModel adModel) {
        // A null model stops at isSwiperAd, which returns false, before getSubAdsJson is called; a
        // null or empty sub ads string also gives false.
        return isSwiperAd(adModel) && adModel.getSubAdsJson() != null && !adModel.getSubAdsJson().isEmpty();
    }

    /** Every ad of the list is a swiper ad (an empty list: true). */
    public static boolean areAllSwiperAds(List<AdModel> adModels) {
        // A null list gives false, while an empty list gives true. A null element fails isTypeOne
        // and so makes the whole list false.
        if (adModels == null) {
            return false;
        }
        for (AdModel adModel : adModels) {
            if (!isSwiperAd(adModel)) {
                return false;
            }
        }
        return true;
    }
}
