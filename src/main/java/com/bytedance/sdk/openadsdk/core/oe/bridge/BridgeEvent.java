/*
 * Holds one event made of a tag, a label, an extra JSON object and an ad model, with setters that
 * return the same instance for chaining. fromJson and toJson convert between this object and a
 * JSONObject using the same four keys in both directions. fromJson tolerates missing or unparsable
 * fields by leaving them null. toJson leaves out any field that is null.
 */
package com.bytedance.sdk.openadsdk.core.oe.bridge;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.json.JSONObject;

public class BridgeEvent {

    public String tag;
    public String label;
    public JSONObject extra;
    public AdModel adInfo;

    public static BridgeEvent create() {
        return new BridgeEvent();
    }

    /**
     * Returns null only for null input; otherwise it always returns an event. If a step throws,
     * fields read before the failure keep their values and the rest stay null. For example, if
     * AdModelFactory.parse throws, tag, label and extra are set but adInfo is null.
     */
    public static BridgeEvent fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        String tag = com.common.decrypt_string.decrypt(new int[]{51768, 76, 89, 95});
        String label = com.common.decrypt_string.decrypt(new int[]{20563, 63, 50, 49, 54, 63});
        String extra = com.common.decrypt_string.decrypt(new int[]{60583, 194, 223, 211, 213, 198});
        String adInfo = com.common.decrypt_string.decrypt(new int[]{3657, 36, 40, 61, 44, 59, 32, 40, 37, 22, 36, 44, 61, 40});
        String tagVal = null;
        String labelVal = null;
        JSONObject extraVal = null;
        AdModel adInfoVal = null;
        try {
            // A null default means a missing tag or label becomes null rather than an empty
            // string.
            tagVal = obj.optString(tag, null);
            labelVal = obj.optString(label, null);
            extraVal = obj.optJSONObject(extra);
            adInfoVal = AdModelFactory.parse(obj.optJSONObject(adInfo));
        } catch (Exception e) {
            // ignored
        }

        return BridgeEvent.create().setTag(tagVal).setLabel(labelVal).setExtra(extraVal).setAdInfo(adInfoVal);
    }

    public BridgeEvent setAdInfo(AdModel adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public BridgeEvent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BridgeEvent setLabel(String label) {
        this.label = label;
        return this;
    }

    public BridgeEvent setExtra(JSONObject extra) {
        this.extra = extra;
        return this;
    }

    /**
     * org.json's put with a null value removes the key, so a null tag or label is simply absent.
     * The ad model is serialized through its own toJson. A failure part-way is swallowed, and the
     * partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(com.common.decrypt_string.decrypt(new int[]{52452, 144, 133, 131}), tag);
            obj.put(com.common.decrypt_string.decrypt(new int[]{38997, 57, 52, 55, 48, 57}), label);
            if (extra != null) {
                obj.put(com.common.decrypt_string.decrypt(new int[]{30330, 31, 2, 14, 8, 27}), extra);
            }

            if (adInfo != null) {
                obj.put(com.common.decrypt_string.decrypt(new int[]{5886, 147, 159, 138, 155, 140, 151, 159, 146, 161, 147, 155, 138, 159}), adInfo.toJson());
            }

        } catch (Exception e) {
            // ignored
        }
        return obj;
    }
}
