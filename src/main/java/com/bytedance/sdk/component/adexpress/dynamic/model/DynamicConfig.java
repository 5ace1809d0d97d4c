/*
 * Builds one configuration object from a JSON object and lets later JSON objects overwrite parts
 * of it. parse reads each field under its own key string, made at run time by
 * decrypt_string.decrypt, using a fallback for each key. It then builds the tag list and the
 * AnimationSettings list, and moves each item's start time forward by dbl1 when dbl1 is positive.
 * The nested objects stored in json3 and json4 are not applied during parsing. applyJson3 and
 * applyJson4 pass them to applyJson, which matches each key present against a fixed table and
 * overwrites only those fields, so a later call wins over an earlier one. The named style fields
 * near the end are set by neither parse nor applyJson and change only through their own setters.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A mutable holder: no field is final and no method locks, so every setter changes the instance in
 * place. parse returns a new instance on each call.
 */
public class DynamicConfig {
    /**
     * Each field from here down to lastUpdateTime is filled by parse from its own key. When a key
     * is missing, the field gets the fallback given to the opt call. Without a fallback it gets
     * the org.json default: 0 for numbers, false for booleans, an empty string for strings, null
     * for objects, and NaN for optDouble.
     */
    private String str01;
    private String str02;
    private String str03;
    private int num01;
    private String str04;
    private int num02;
    private boolean flag01;
    private boolean flag02;
    private int num03;
    /**
     * Besides its own getter, parse adds this value to every animation item's start time, but only
     * when it is greater than zero.
     */
    private double dbl1;
    private String str05;
    private float flt1;
    private boolean flag03;
    private JSONObject json1;
    private String str06;
    private boolean flag04;
    private JSONObject json2;
    private boolean flag05;
    /**
     * parse falls back to 1.2 here, not 0, so a missing key still leaves a non-zero value.
     */
    private double dbl2;
    private int num04;
    private float flt2;
    private boolean flag06;
    private int num05;
    private String str07;
    private int num06;
    private String str08;
    private int num07;
    private int num08;
    private boolean flag07;
    private boolean flag08;
    private boolean flag09;
    private String str09;
    private float flt3;
    private boolean flag10;
    private double dbl3;
    private int num09;
    private String str10;
    private String str11;
    private int num10;
    private String str12;
    private int num11;
    private int num12;
    private String str13;
    private int num13;
    private int num14;
    private int num15;
    private float flt4;
    private float flt5;
    private String str14;
    private int num16;
    private int num17;
    private String str15;
    private String str16;
    private String str17;
    private String str18;
    private boolean flag11;
    private boolean flag12;
    private String str19;
    private boolean flag13;
    private int num18;
    private float flt6;
    private int num19;
    private int num20;
    private String str20;
    private String str21;
    private int num21;
    private double dbl4;
    /**
     * Null unless the input has the tags key holding an array. An empty array gives an empty list,
     * not null.
     */
    private List<String> tags;
    private boolean flag14;
    private int num22;
    private int num23;
    private String str22;
    private JSONObject json3;
    private int num24;
    private int num25;
    private String str23;
    private int num26;
    private String str24;
    private int num27;
    private String str25;
    private int num28;
    private int num29;
    private boolean flag15;
    private boolean flag16;
    /**
     * Its fallback depends on AdContextHolder.isEnabled() at parse time: 0 when enabled, otherwise
     * 120.
     */
    private int num30;
    private float flt7;
    private double dbl5;
    private String str26;
    private String str27;
    private JSONObject json4;
    private int num31;
    private int num32;
    private String str28;
    private String str29;
    private float flt8;
    /**
     * Null unless the input holds the animation array and every element of it is a JSON object.
     * One bad element leaves this null for the whole config.
     */
    private List<AnimationSettings> items;
    private boolean flag17;
    private boolean flag18;
    /**
     * parse falls back to -1 here, so a missing key can be told apart from an explicit 0.
     */
    private int num33;
    private double dbl6;
    private int num34;
    private int num35;
    private float flt9;
    private boolean flag19;

    /**
     * Stays -1 when the gating key is absent. parse writes 0 when that key is present but its
     * value is not a number, so -1, 0 and real times mean three different cases.
     */
    private long lastUpdateTime = -1;

    /**
     * Returns null only for null input. Otherwise it always returns an instance, even when the
     * animation block throws partway, because that exception is caught and printed and the fields
     * filled so far are kept. The reads have no required order, except two: dbl1 must be read
     * before the item loop that uses it, and the gating key check must come after the items,
     * inside the same try.
     */
    public static DynamicConfig parse(JSONObject jsonObject) {
        // This key is worked out before the null check but used only at the end of the try block.
        // There its presence decides whether str29 and lastUpdateTime are read at all.
        String key = decrypt_string.decrypt(new int[]{48009,253,251,224,238,238,236,251,218,229,224,237,236,196,224,231,205,224,250,253,232,231,234,236});
        if(jsonObject == null) {
            return null;
        }
        DynamicConfig config = new DynamicConfig();
        // Unlike most reads further down, these string reads pass a fallback. A missing key
        // therefore gives that fallback, not the empty string that optString returns with no
        // second argument.
        config.setStr19(jsonObject.optString(decrypt_string.decrypt(new int[]{14969,24,29,45,0,9,28}), decrypt_string.decrypt(new int[]{1744,181,189,178,181,180,181,180})));
        config.setStr23(jsonObject.optString(decrypt_string.decrypt(new int[]{52306,49,62,59,49,57,19,32,55,51}), decrypt_string.decrypt(new int[]{14213,230,247,224,228,241,236,243,224})));
        config.setStr01(jsonObject.optString(decrypt_string.decrypt(new int[]{16323,160,175,170,160,168,151,170,164,164,166,177}), decrypt_string.decrypt(new int[]{7624,171,164,161,171,163})));
        config.setStr21(jsonObject.optString(decrypt_string.decrypt(new int[]{18788,2,11,10,16,34,5,9,13,8,29}), decrypt_string.decrypt(new int[]{58428,108,85,82,91,122,93,82,91,111,127})));
        config.setStr09(jsonObject.optString(decrypt_string.decrypt(new int[]{56698,14,31,2,14,59,22,19,29,20}), decrypt_string.decrypt(new int[]{61177,149,156,159,141})));
        config.setStr14(jsonObject.optString(decrypt_string.decrypt(new int[]{48886,149,153,154,153,132}), decrypt_string.decrypt(new int[]{29325,174,180,180,180,180,180,180})));
        config.setStr04(jsonObject.optString(decrypt_string.decrypt(new int[]{42019,65,68,96,76,79,76,81}), decrypt_string.decrypt(new int[]{6336,180,178,161,174,179,176,161,178,165,174,180})));
        // str03, str05, str24, str02, str13 and str28 all pass this same one-element array as
        // their fallback.
        config.setStr03(jsonObject.optString(decrypt_string.decrypt(new int[]{56110,76,73,103,67,73,123,92,66}), decrypt_string.decrypt(new int[]{40357})));
        config.setStr05(jsonObject.optString(decrypt_string.decrypt(new int[]{56470,244,241,223,251,241,210,247,226,247}), decrypt_string.decrypt(new int[]{40357})));
        config.setStr25(jsonObject.optString(decrypt_string.decrypt(new int[]{48611,129,140,145,135,134,145,160,140,143,140,145}), decrypt_string.decrypt(new int[]{19216,51,32,32,32,32,32,32})));

        config.setStr20(jsonObject.optString(decrypt_string.decrypt(new int[]{60984,90,87,74,92,93,74,107,76,65,84,93}), decrypt_string.decrypt(new int[]{27707,72,84,87,82,95})));
        config.setStr26(jsonObject.optString(decrypt_string.decrypt(new int[]{17297,249,244,248,246,249,229,220,254,245,244}), decrypt_string.decrypt(new int[]{55457,192,212,213,206})));
        config.setStr27(jsonObject.optString(decrypt_string.decrypt(new int[]{18453,98,124,113,97,125,88,122,113,112}), decrypt_string.decrypt(new int[]{29776,54,57,40,53,52})));
        config.setStr24(jsonObject.optString(decrypt_string.decrypt(new int[]{28794,19,20,14,31,8,27,25,14,46,31,2,14}), decrypt_string.decrypt(new int[]{40357})));
        // An explicit false fallback, which matches what optBoolean returns with none.
        config.setFlag11(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{49005,4,30,62,5,2,26,47,10,46,2,3,25,31,2,1}), false));
        config.setStr02(jsonObject.optString(decrypt_string.decrypt(new int[]{50978,75,76,86,71,80,67,65,86,96,69,97,77,78,77,80}), decrypt_string.decrypt(new int[]{40357})));
        // Only a nested JSON object under this key is read. If the key is missing or holds another
        // type, optJSONObject gives null. The four fields then keep their Java default of 0, the
        // same as the fallback used inside, so both paths end the same way.
        JSONObject videoSettings = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{17448,65,70,92,77,90,73,75,92,120,71,91,65,92,65,71,70}));
        if(videoSettings != null){
            // Each nested field falls back to 0 on its own. A nested object holding only one of
            // the four keys sets that field and leaves the other three at 0.
            config.setNum17(videoSettings.optInt(decrypt_string.decrypt(new int[]{24193,245,243,224,239,242,237,224,245,228,216}), 0));
            config.setNum04(videoSettings.optInt(decrypt_string.decrypt(new int[]{19831,3,5,22,25,4,27,22,3,18,47}), 0));
            config.setDbl4(videoSettings.optDouble(decrypt_string.decrypt(new int[]{57903,92,76,78,67,74,119}), 0.0d));
            config.setDbl5(videoSettings.optDouble(decrypt_string.decrypt(new int[]{55070,109,125,127,114,123,71}), 0.0d));
        }
        config.setStr13(jsonObject.optString(decrypt_string.decrypt(new int[]{21361,24,31,5,20,3,16,18,5,37,8,1,20}), decrypt_string.decrypt(new int[]{40357})));
        // The -1 fallback is the only negative default among these reads.
        config.setNum33(jsonObject.optInt(decrypt_string.decrypt(new int[]{44093,84,83,73,88,79,92,94,73,110,81,84,89,88,121,84,79,88,94,73,84,82,83}), -1));
        config.setStr08(jsonObject.optString(decrypt_string.decrypt(new int[]{52927,213,202,204,203,214,217,198,247,208,205,214,197,208,209,203,222,211}), decrypt_string.decrypt(new int[]{45135,60,63,46,44,42,98,46,61,32,58,33,43})));
        // str11 and str16 (read further down) pass the same fallback array, so when both keys are
        // missing the two fields hold the same text.
        config.setStr11(jsonObject.optString(decrypt_string.decrypt(new int[]{49905,155,132,130,133,152,151,136,167,148,131,133,152,146,144,157}), decrypt_string.decrypt(new int[]{29284,2,8,1,28,73,23,16,5,22,16})));
        // No fallback, so a missing or non-numeric value gives NaN, not 0. This matters in the
        // item loop: NaN > 0 is false, so items keep their own start times.
        config.setDbl1(jsonObject.optDouble(decrypt_string.decrypt(new int[]{150,226,255,251,255,248,241,197,226,247,228,226})));
        // Like dbl1, this read has no fallback, so a missing key leaves NaN in the field.
        config.setDbl6(jsonObject.optDouble(decrypt_string.decrypt(new int[]{51375,219,198,194,198,193,200,234,193,203})));
        // Float fields are read as doubles with fallback 0 and then narrowed. A value beyond the
        // float range becomes infinity, and digits past float precision are dropped; for example
        // 0.123456789 becomes about 0.12345679.
        config.setFlt3((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{49546,253,227,238,254,226}), 0));
        config.setFlt9((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{11156,252,241,253,243,252,224}), 0));

        config.setFlt7((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{55281,147,158,131,149,148,131,163,144,149,152,132,130}), 0));
        config.setFlt2((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{41798,36,41,52,34,35,52,21,47,60,35}), 0));
        // Boolean reads with an explicit false fallback behave the same as those with none. The
        // two styles are mixed below without any difference in result.
        config.setFlag01(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{53508,109,106,112,97,118,101,103,112,82,101,104,109,96,101,112,97}), false));
        config.setFlt6((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{64161,199,206,207,213,242,200,219,196}), 0));
        config.setFlt5((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{61805,29,12,9,9,4,3,10,47,2,25,25,2,0}), 0));
        config.setFlt8((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{6280,248,233,236,236,225,230,239,196,237,238,252}), 0));
        config.setFlt4((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{13372,76,93,88,88,85,82,91,110,85,91,84,72}), 0));
        config.setFlt1((float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{17942,102,119,114,114,127,120,113,66,121,102}), 0));

        // Each read is independent of the others, so the order of this block does not affect the
        // result.
        config.setFlag10(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{45410,14,11,12,7,36,7,7,6}), false));
        config.setNum02(jsonObject.optInt(decrypt_string.decrypt(new int[]{35555,143,138,141,134,160,140,150,141,151}), 0));
        // Example: a missing key gives 1.2, while a present 2.0 gives 2.0. No range check is
        // applied, so 0 or negative values are stored unchanged.
        config.setDbl2(jsonObject.optDouble(decrypt_string.decrypt(new int[]{20299,39,34,37,46,3,46,34,44,35,63}), 1.2d));
        config.setNum19(jsonObject.optInt(decrypt_string.decrypt(new int[]{15878,106,99,114,114,99,116,85,118,103,101,111,104,97}), 0));
        config.setFlag18(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{61512,33,59,12,41,60,41,14,33,48,45,44}), false));
        // From here most reads pass no fallback: missing ints become 0, booleans false, strings
        // empty, and JSON objects null.
        config.setNum26(jsonObject.optInt(decrypt_string.decrypt(new int[]{16082,180,189,188,166,133,183,187,181,186,166})));
        config.setFlag12(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{40356,200,205,202,193,232,205,201,205,208})));
        config.setNum25(jsonObject.optInt(decrypt_string.decrypt(new int[]{40604,236,243,239,245,232,245,243,242})));
        config.setStr06(jsonObject.optString(decrypt_string.decrypt(new int[]{55742,223,210,215,217,208})));
        config.setFlag09(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{41791,74,76,90,115,90,89,75})));
        config.setFlag04(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{65245,168,174,184,143,180,186,181,169})));

        config.setFlag13(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{22127,26,28,10,59,0,31})));
        config.setFlag07(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{8835,246,240,230,193,236,247,247,236,238})));
        config.setStr17(jsonObject.optString(decrypt_string.decrypt(new int[]{63309,41,44,57,44})));
        // The nested object is stored by reference as parse receives it. Changes made to it
        // through the getter show up in the input object too.
        config.setJson1(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{54249,128,216,209,135})));
        config.setNum34(jsonObject.optInt(decrypt_string.decrypt(new int[]{58473,4,8,27,14,0,7,37,12,15,29})));
        config.setNum15(jsonObject.optInt(decrypt_string.decrypt(new int[]{54815,114,126,109,120,118,113,77,118,120,119,107})));
        config.setNum23(jsonObject.optInt(decrypt_string.decrypt(new int[]{59462,43,39,52,33,47,40,18,41,54})));
        config.setNum24(jsonObject.optInt(decrypt_string.decrypt(new int[]{62518,91,87,68,81,95,88,116,89,66,66,89,91})));
        config.setNum07(jsonObject.optInt(decrypt_string.decrypt(new int[]{16410,110,123,125,87,123,98,89,117,111,116,110})));
        config.setFlag15(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{40443,154,151,151,148,140,175,158,131,143,189,151,148,140})));
        config.setNum16(jsonObject.optInt(decrypt_string.decrypt(new int[]{29588,224,241,236,224,210,248,251,227,192,237,228,241})));
        config.setNum31(jsonObject.optInt(decrypt_string.decrypt(new int[]{45425,5,20,9,5,55,29,30,6,53,4,3,16,5,24,30,31})));
        config.setNum08(jsonObject.optInt(decrypt_string.decrypt(new int[]{61177,149,156,159,141})));
        config.setNum05(jsonObject.optInt(decrypt_string.decrypt(new int[]{7691,121,98,108,99,127})));
        config.setNum03(jsonObject.optInt(decrypt_string.decrypt(new int[]{59481,45,54,41})));

        config.setNum32(jsonObject.optInt(decrypt_string.decrypt(new int[]{50461,127,114,105,105,114,112})));
        config.setStr16(jsonObject.optString(decrypt_string.decrypt(new int[]{520,105,100,97,111,102,65,124,109,101,123}), decrypt_string.decrypt(new int[]{29284,2,8,1,28,73,23,16,5,22,16})));
        config.setStr28(jsonObject.optString(decrypt_string.decrypt(new int[]{43466,174,163,184,175,169,190,163,165,164}), decrypt_string.decrypt(new int[]{40357})));
        // A missing key here gives false, through the explicit fallback.
        config.setFlag05(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{61732,72,75,75,84}), false));
        config.setNum11(jsonObject.optInt(decrypt_string.decrypt(new int[]{44167,253,206,233,227,226,255})));
        config.setNum21(jsonObject.optInt(decrypt_string.decrypt(new int[]{29097,192,199,221,204,219,200,202,221,255,192,218,192,203,197,204,253,192,196,204})));
        config.setNum13(jsonObject.optInt(decrypt_string.decrypt(new int[]{44471,222,217,195,210,197,214,212,195,255,222,211,211,210,217,227,222,218,210})));
        config.setFlag14(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{4677,44,43,49,32,55,36,38,49,0,43,36,39,41,32,8,36,54,46})));
        config.setFlag16(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{19713,104,111,117,100,115,96,98,117,86,110,111,117,73,104,101,100})));
        config.setStr10(jsonObject.optString(decrypt_string.decrypt(new int[]{26925,79,74,106,95,76,73,68,72,67,89})));
        config.setNum20(jsonObject.optInt(decrypt_string.decrypt(new int[]{43353,56,43,60,56,13,32,41,60})));
        // An explicit 0 fallback, the same result as optInt with no fallback.
        config.setNum14(jsonObject.optInt(decrypt_string.decrypt(new int[]{1775,134,129,155,138,157,142,140,155,188,131,134,139,138,187,135,157,138,156,135,128,131,139}), 0));
        // Example: with no value in the input, num30 is 120, or 0 when AdContextHolder.isEnabled()
        // returns true. A present value, say 30, gives 30 in both cases, because the fallback
        // applies only when the key is missing or not numeric.
        int defaultRewardTimeOut = 120;
        if(AdContextHolder.isEnabled()){
            defaultRewardTimeOut = 0;
        }
        // Only the fallback changes with the AdContextHolder check; a value present in the input
        // is never replaced.
        config.setNum30(jsonObject.optInt(decrypt_string.decrypt(new int[]{1556,125,122,96,113,102,117,119,96,86,123,96,96,123,121,80,125,103,96,117,122,119,113}), defaultRewardTimeOut));
        config.setFlag02(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{45561,150,137,156,151,169,149,152,128,152,155,149,156,181,152,151,157,144,151,158,169,152,158,156}), false));

        // json4 and json3 are stored as given and not applied here. A caller must call applyJson4
        // or applyJson3 afterwards to have their keys overwrite fields.
        config.setJson4(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{64849,39,56,53,52,62})));
        config.setJson3(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{56838,111,107,103,97,99})));
        config.setNum29(jsonObject.optInt(decrypt_string.decrypt(new int[]{58760,234,231,250,236,237,250,219,224,233,236,231,255,205,240,252,237,230,252})));
        config.setFlag03(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{11424,194,199,231,193,213,211,197,226,204,213,210})));
        config.setNum35(jsonObject.optInt(decrypt_string.decrypt(new int[]{54004,150,147,179,149,129,135,145,182,152,129,134,166,149,144,157,129,135})));
        config.setFlag08(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{14300,175,180,179,171,136,181,177,185,140,174,179,187,174,185,175,175}), false));

        config.setFlag06(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{63822,61,38,33,57,30,34,47,55,12,59,58,58,33,32}), false));

        // A missing key gives 0 through the explicit fallback. This differs from dbl1 and dbl6,
        // which get NaN.
        config.setDbl3(jsonObject.optDouble(decrypt_string.decrypt(new int[]{45968,242,247,211,255,252,255,226,211,247}), 0));
        config.setNum06(jsonObject.optInt(decrypt_string.decrypt(new int[]{61533,63,58,16,60,41,56,47,52,60,49,30,56,51,41,56,47,30,60,49,62,30,50,49,50,47}), 0));
        config.setNum10(jsonObject.optInt(decrypt_string.decrypt(new int[]{41672,170,167,186,172,173,186,156,167,184,132,173,174,188,154,169,172,161,189,187}), 0));
        config.setNum01(jsonObject.optInt(decrypt_string.decrypt(new int[]{37541,199,202,215,193,192,215,241,202,213,247,204,194,205,209,247,196,193,204,208,214}), 0));
        config.setNum22(jsonObject.optInt(decrypt_string.decrypt(new int[]{14956,14,3,30,8,9,30,46,3,24,24,3,1,32,9,10,24,62,13,8,5,25,31}), 0));
        config.setNum09(jsonObject.optInt(decrypt_string.decrypt(new int[]{46294,180,185,164,178,179,164,148,185,162,162,185,187,132,191,177,190,162,132,183,178,191,163,165}), 0));
        // Stored by reference, like the other JSON object fields. A missing key leaves null.
        config.setJson2(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{12118,63,56,34,51,36,55,53,34,31,103,110,56})));
        config.setStr22(jsonObject.optString(decrypt_string.decrypt(new int[]{64899,234,238,226,228,230,204,225,233,230,224,247,197,234,247})));
        config.setStr18(jsonObject.optString(decrypt_string.decrypt(new int[]{22446,199,192,218,203,220,207,205,218,250,199,218,194,203})));
        config.setNum27(jsonObject.optInt(decrypt_string.decrypt(new int[]{18081,200,207,213,196,211,192,194,213,245,196,217,213,241,206,210,200,213,200,206,207,245,206,209})));
        config.setStr07(jsonObject.optString(decrypt_string.decrypt(new int[]{19067,18,22,26,28,30,55,20,15,15,18,30,47,20,8,43,26,15,19})));
        config.setFlag19(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{19753,72,71,64,68,72,93,64,70,71,90,101,70,70,89})));
        config.setNum28(jsonObject.optInt(decrypt_string.decrypt(new int[]{14837,153,154,129,129,156,144,180,133,133,187,148,152,144,184,148,141,185,144,155,146,129,157})));
        config.setNum12(jsonObject.optInt(decrypt_string.decrypt(new int[]{22360,52,55,44,44,49,61,25,60,28,61,43,59,21,57,32,20,61,54,63,44,48})));
        config.setNum18(jsonObject.optInt(decrypt_string.decrypt(new int[]{27926,122,121,98,98,127,115,87,114,66,127,98,122,115,91,119,110,90,115,120,113,98,126})));
        config.setStr15(jsonObject.optString(decrypt_string.decrypt(new int[]{44044,101,97,109,107,105,74,96,101,124,95,96,101,104,105,88,117,124,105})));
        config.setFlag17(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{40727, 126, 100, 84, 123, 126, 116, 124, 82, 97, 114, 121, 99, 94, 121, 99, 114, 101, 116, 114, 103, 99})));

        // Tags are set only when the key exists and holds an array. A key holding another type
        // leaves tags null.
        String tagsKey = decrypt_string.decrypt(new int[]{32332, 42, 37, 32, 56, 41, 62, 15, 35, 32, 35, 62});
        if(jsonObject.has(tagsKey)){
            List<String> tagsList = new ArrayList<>();
            // has() passed, so this is null only when the value is not an array; in that case
            // setTags is skipped.
            JSONArray tagsArray = jsonObject.optJSONArray(tagsKey);
            if(tagsArray != null){
                for(int index = 0; index < tagsArray.length(); index ++){
                    // optString turns a non-string element into its string form. A JSON null
                    // element becomes an empty string, so the list can hold empty entries.
                    tagsList.add(tagsArray.optString(index));
                }
                config.setTags(tagsList);
            }
        }

        // Everything from here on runs in one try. If any array element is not an object,
        // getJSONObject throws and ends the loop before setItems, so items stays null. The same
        // throw also skips the str29 and lastUpdateTime block below.
        String itemsKey = decrypt_string.decrypt(new int[]{53338, 59, 52, 51, 55, 59, 46, 51, 53, 52, 41});
        try {
            // A missing key, or one holding a non-array, gives null. The loop is then skipped and
            // items stays null without any exception.
            JSONArray itemsArray = jsonObject.optJSONArray(itemsKey);
            if(itemsArray != null){
                List<AnimationSettings> items = new ArrayList<>();
                for(int index = 0; index < itemsArray.length(); index ++){
                    // getJSONObject, unlike the opt reads, throws on a non-object element. This is
                    // what can abandon the whole block.
                    JSONObject itemJson = itemsArray.getJSONObject(index);
                    AnimationSettings animationSettings = new AnimationSettings();
                    // Each item field is read with no fallback, so missing numbers become 0 (NaN
                    // for optDouble) and missing strings become empty. repeatMode is the one
                    // exception.
                    animationSettings.setName(itemJson.optString(decrypt_string.decrypt(new int[]{25255, 198, 201, 206, 202, 198, 211, 206, 200, 201, 243, 222, 215, 194})));
                    animationSettings.setDuration(itemJson.optDouble(decrypt_string.decrypt(new int[]{30957, 140, 131, 132, 128, 140, 153, 132, 130, 131, 169, 152, 159, 140, 153, 132, 130, 131})));
                    animationSettings.setFromValue(itemJson.optDouble(decrypt_string.decrypt(new int[]{8049, 16, 31, 24, 28, 16, 5, 24, 30, 31, 34, 18, 16, 29, 20, 41})));
                    animationSettings.setToValue(itemJson.optDouble(decrypt_string.decrypt(new int[]{31704, 185, 182, 177, 181, 185, 172, 177, 183, 182, 139, 187, 185, 180, 189, 129})));
                    animationSettings.setMode(itemJson.optString(decrypt_string.decrypt(new int[]{24530, 179, 188, 187, 191, 179, 166, 187, 189, 188, 134, 187, 191, 183, 148, 167, 188, 177, 166, 187, 189, 188})));
                    animationSettings.setStartTime(itemJson.optDouble(decrypt_string.decrypt(new int[]{64004, 101, 106, 109, 105, 101, 112, 109, 107, 106, 64, 97, 104, 101, 125})));
                    animationSettings.setRepeatCount(itemJson.optInt(decrypt_string.decrypt(new int[]{29205, 116, 123, 124, 120, 116, 97, 124, 122, 123, 92, 97, 112, 103, 116, 97, 124, 122, 123, 86, 122, 96, 123, 97})));
                    animationSettings.setDirection(itemJson.optString(decrypt_string.decrypt(new int[]{7138, 131, 140, 139, 143, 131, 150, 139, 141, 140, 166, 139, 144, 135, 129, 150, 139, 141, 140})));
                    animationSettings.setInterval(itemJson.optDouble(decrypt_string.decrypt(new int[]{53431, 214, 217, 222, 218, 214, 195, 222, 216, 217, 254, 217, 195, 210, 197, 193, 214, 219})));
                    animationSettings.setOrder(itemJson.optInt(decrypt_string.decrypt(new int[]{47342, 143, 128, 135, 131, 143, 154, 135, 129, 128, 172, 129, 156, 138, 139, 156, 185, 135, 138, 154, 134})));
                    // A missing id becomes 0 through optLong, so several items can share id 0.
                    animationSettings.setId(itemJson.optLong(decrypt_string.decrypt(new int[]{45330, 121, 119, 107})));
                    animationSettings.setFlags(itemJson.optInt(decrypt_string.decrypt(new int[]{12365, 44, 35, 36, 32, 44, 57, 36, 34, 35, 8, 43, 43, 40, 46, 57, 26, 36, 41, 57, 37})));
                    // repeatMode falls back to 1, not 0, when the key is missing.
                    animationSettings.setRepeatMode(itemJson.optInt(decrypt_string.decrypt(new int[]{65386, 11, 4, 3, 7, 11, 30, 3, 5, 4, 57, 29, 3, 4, 13}), 1));
                    animationSettings.setOffsetX(itemJson.optInt(decrypt_string.decrypt(new int[]{43454, 223, 208, 215, 211, 223, 202, 215, 209, 208, 234, 204, 223, 208, 205, 210, 223, 202, 219, 230})));
                    animationSettings.setOffsetY(itemJson.optInt(decrypt_string.decrypt(new int[]{20575, 62, 49, 54, 50, 62, 43, 54, 48, 49, 11, 45, 62, 49, 44, 51, 62, 43, 58, 6})));
                    animationSettings.setSource(itemJson.optString(decrypt_string.decrypt(new int[]{38492, 61, 50, 53, 49, 61, 40, 53, 51, 50, 14, 53, 44, 44, 48, 57, 30, 61, 63, 55, 59, 46, 51, 41, 50, 56, 31, 51, 48, 51, 46})));
                    animationSettings.setTarget(itemJson.optString(decrypt_string.decrypt(new int[]{48956, 93, 82, 85, 81, 93, 72, 85, 83, 82, 111, 95, 93, 80, 89, 120, 85, 78, 89, 95, 72, 85, 83, 82})));
                    animationSettings.setValue(itemJson.optInt(decrypt_string.decrypt(new int[]{27244, 13, 2, 5, 1, 13, 24, 5, 3, 2, 42, 13, 8, 9, 63, 24, 13, 30, 24})));
                    animationSettings.setLimit(itemJson.optInt(decrypt_string.decrypt(new int[]{39881, 168, 167, 160, 164, 168, 189, 160, 166, 167, 143, 168, 173, 172, 140, 167, 173})));
                    animationSettings.setLabel(itemJson.optString(decrypt_string.decrypt(new int[]{2333, 124, 115, 116, 112, 124, 105, 116, 114, 115, 91, 116, 113, 113, 80, 114, 121, 120})));
                    animationSettings.setPriority(itemJson.optInt(decrypt_string.decrypt(new int[]{39091, 210, 221, 218, 222, 210, 199, 218, 220, 221, 241, 220, 198, 221, 208, 214, 251, 214, 218, 212, 219, 199})));
                    // Example: dbl1 of 1.5 and an item start time of 0.5 give 2.0. A dbl1 of 0, a
                    // negative dbl1, or NaN (key missing) leaves 0.5. The shift is applied only
                    // here, so a later applyJson that changes dbl1 does not move items already
                    // built.
                    if(config.getDbl1() > 0){
                        animationSettings.setStartTime(animationSettings.getStartTime() + config.getDbl1());
                    }
                    // Items keep input order. No sorting by order or priority happens here.
                    items.add(animationSettings);
                }
                // Set only after every element parsed, so items is either complete or null, never
                // partly filled.
                config.setItems(items);
            }

            // Both fields depend on this key being present. When it is absent, str29 stays null
            // and lastUpdateTime keeps -1.
            if(jsonObject.has(key)){
                config.setStr29(jsonObject.optString(decrypt_string.decrypt(new int[]{37520,228,226,249,247,247,245,226,195,252,249,244,245,212,249,226,245,243,228,249,255,254}), decrypt_string.decrypt(new int[]{41502,46})));
                // Present but non-numeric gives 0 through the fallback, which keeps it distinct
                // from the -1 left when the key is absent.
                config.setLastUpdateTime(jsonObject.optLong(key, 0));
            }
        } catch (Exception e) {
            // The exception is only printed. The caller gets no signal that items or the gated
            // fields were skipped.
            e.printStackTrace();
        }

        // The instance is returned even after a caught exception, holding every field set before
        // the throw.
        return config;
    }

    public boolean isFlag05() {
        return flag05;
    }

    public void setFlag05(boolean flag05) {
        this.flag05 = flag05;
    }

    public int getNum01() {
        return num01;
    }

    public void setNum01(int num01) {
        this.num01 = num01;
    }

    public int getNum10() {
        return num10;
    }

    public void setNum10(int num10) {
        this.num10 = num10;
    }

    public int getNum09() {
        return num09;
    }

    public void setNum09(int num09) {
        this.num09 = num09;
    }

    public int getNum22() {
        return num22;
    }

    public void setNum22(int num22) {
        this.num22 = num22;
    }

    public JSONObject getJson2() {
        return json2;
    }

    /**
     * -1 when the key was missing in parse. applyJson has no case for this field, so overlays
     * never change it.
     */
    public int getNum33() {
        return num33;
    }

    public void setNum33(int num33) {
        this.num33 = num33;
    }

    public double getDbl3() {
        return dbl3;
    }

    public void setDbl3(double dbl3) {
        this.dbl3 = dbl3;
    }

    public int getNum06() {
        return num06;
    }

    public void setNum06(int num06) {
        this.num06 = num06;
    }

    public String getStr10() {
        return str10;
    }

    public void setStr10(String str10) {
        this.str10 = str10;
    }

    public float getFlt7() {
        return flt7;
    }

    public void setFlt7(float flt7) {
        this.flt7 = flt7;
    }

    public float getFlt2() {
        return flt2;
    }

    public void setFlt2(float flt2) {
        this.flt2 = flt2;
    }

    public void setFlt9(float flt9) {
        this.flt9 = flt9;
    }

    public void setFlt3(float flt3) {
        this.flt3 = flt3;
    }

    public boolean isFlag01() {
        return flag01;
    }

    public void setFlag01(boolean flag01) {
        this.flag01 = flag01;
    }

    public float getFlt5() {
        return flt5;
    }

    public void setFlt5(float flt5) {
        this.flt5 = flt5;
    }

    public float getFlt8() {
        return flt8;
    }

    public void setFlt8(float flt8) {
        this.flt8 = flt8;
    }

    public float getFlt4() {
        return flt4;
    }

    public void setFlt4(float flt4) {
        this.flt4 = flt4;
    }

    public float getFlt1() {
        return flt1;
    }

    public void setFlt1(float flt1) {
        this.flt1 = flt1;
    }

    public float getFlt6() {
        return flt6;
    }

    public void setFlt6(float flt6) {
        this.flt6 = flt6;
    }

    /**
     * NaN when parse found no numeric value. The item shift runs only for values above 0.
     */
    public double getDbl1() {
        return dbl1;
    }

    public void setDbl1(double dbl1) {
        this.dbl1 = dbl1;
    }

    /**
     * NaN when the key was missing, since neither parse nor applyJson passes a fallback for it.
     */
    public double getDbl6() {
        return dbl6;
    }

    public void setDbl6(double dbl6) {
        this.dbl6 = dbl6;
    }

    public void setStr19(String str19) {
        this.str19 = str19;
    }

    public void setStr21(String str21) {
        this.str21 = str21;
    }

    public String getStr09() {
        return str09;
    }

    public void setStr09(String str09) {
        this.str09 = str09;
    }

    public String getStr14() {
        return str14;
    }

    public void setStr14(String str14) {
        this.str14 = str14;
    }

    public String getStr04() {
        return str04;
    }

    public void setStr04(String str04) {
        this.str04 = str04;
    }

    public void setStr03(String str03) {
        this.str03 = str03;
    }

    public String getStr03() {
        return str03;
    }

    /**
     * Private, unlike the other setters, and applyJson has no case for str05. parse is therefore
     * the only code that writes it.
     */
    private void setStr05(String str05) {
        this.str05 = str05;
    }

    public String getStr05() {
        return str05;
    }

    public String getStr25() {
        return str25;
    }

    public void setStr25(String str25) {
        this.str25 = str25;
    }

    public void setStr20(String str20) {
        this.str20 = str20;
    }

    public String getStr26() {
        return str26;
    }

    public void setStr26(String str26) {
        this.str26 = str26;
    }

    public String getStr27() {
        return str27;
    }

    public void setStr27(String str27) {
        this.str27 = str27;
    }

    public String getStr24() {
        return str24;
    }

    public void setStr24(String str24) {
        this.str24 = str24;
    }

    public String getStr02() {
        return str02;
    }

    public void setStr02(String str02) {
        this.str02 = str02;
    }

    public boolean isFlag11() {
        return flag11;
    }

    public void setFlag11(boolean flag11) {
        this.flag11 = flag11;
    }

    public int getNum17() {
        return num17;
    }

    public void setNum17(int num17) {
        this.num17 = num17;
    }

    public int getNum04() {
        return num04;
    }

    public void setNum04(int num04) {
        this.num04 = num04;
    }

    public double getDbl4() {
        return dbl4;
    }

    public void setDbl4(double dbl4) {
        this.dbl4 = dbl4;
    }

    public double getDbl5() {
        return dbl5;
    }

    public void setDbl5(double dbl5) {
        this.dbl5 = dbl5;
    }

    public String getStr13() {
        return str13;
    }

    public void setStr13(String str13) {
        this.str13 = str13;
    }

    public String getStr23() {
        return str23;
    }

    public void setStr23(String str23) {
        this.str23 = str23;
    }

    public String getStr01() {
        return str01;
    }

    public void setStr01(String str01) {
        this.str01 = str01;
    }

    public String getStr08() {
        return str08;
    }

    public void setStr08(String str08) {
        this.str08 = str08;
    }

    public String getStr11() {
        return str11;
    }

    public void setStr11(String str11) {
        this.str11 = str11;
    }

    public boolean isFlag10() {
        return flag10;
    }

    public void setFlag10(boolean flag10) {
        this.flag10 = flag10;
    }

    public void setNum02(int num02) {
        this.num02 = num02;
    }

    public int getNum02() {
        return num02;
    }

    public int getNum23() {
        return num23;
    }

    public void setNum23(int num23) {
        this.num23 = num23;
    }

    public int getNum24() {
        return num24;
    }

    public void setNum24(int num24) {
        this.num24 = num24;
    }

    public int getNum34() {
        return num34;
    }

    public void setNum34(int num34) {
        this.num34 = num34;
    }

    public int getNum15() {
        return num15;
    }

    public void setNum15(int num15) {
        this.num15 = num15;
    }

    /**
     * 1.2 when parse found no key. An applyJson value that is present but not a number replaces it
     * with NaN.
     */
    public double getDbl2() {
        return dbl2;
    }

    public void setDbl2(double dbl2) {
        this.dbl2 = dbl2;
    }

    public int getNum19() {
        return num19;
    }

    public void setNum19(int num19) {
        this.num19 = num19;
    }

    public boolean isFlag18() {
        return flag18;
    }

    public void setFlag18(boolean flag18) {
        this.flag18 = flag18;
    }

    public int getNum26() {
        return num26;
    }

    public void setNum26(int num26) {
        this.num26 = num26;
    }

    public boolean isFlag12() {
        return flag12;
    }

    public void setFlag12(boolean flag12) {
        this.flag12 = flag12;
    }

    public int getNum25() {
        return num25;
    }

    public void setNum25(int num25) {
        this.num25 = num25;
    }

    public String getStr06() {
        return str06;
    }

    public void setStr06(String str06) {
        this.str06 = str06;
    }

    public boolean isFlag09() {
        return flag09;
    }

    public void setFlag09(boolean flag09) {
        this.flag09 = flag09;
    }

    public boolean isFlag04() {
        return flag04;
    }

    public void setFlag04(boolean flag04) {
        this.flag04 = flag04;
    }

    public boolean isFlag13() {
        return flag13;
    }

    public void setFlag13(boolean flag13) {
        this.flag13 = flag13;
    }

    public boolean isFlag07() {
        return flag07;
    }

    public void setFlag07(boolean flag07) {
        this.flag07 = flag07;
    }

    public String getStr17() {
        return str17;
    }

    public void setStr17(String str17) {
        this.str17 = str17;
    }

    public JSONObject getJson1() {
        return json1;
    }

    public void setJson1(JSONObject json1) {
        this.json1 = json1;
    }

    public int getNum07() {
        return num07;
    }

    public void setNum07(int num07) {
        this.num07 = num07;
    }

    public boolean isFlag15() {
        return flag15;
    }

    public void setFlag15(boolean flag15) {
        this.flag15 = flag15;
    }

    public int getNum16() {
        return num16;
    }

    public void setNum16(int num16) {
        this.num16 = num16;
    }

    public int getNum31() {
        return num31;
    }

    public void setNum31(int num31) {
        this.num31 = num31;
    }

    public int getNum08() {
        return num08;
    }

    public void setNum08(int num08) {
        this.num08 = num08;
    }

    public int getNum05() {
        return num05;
    }

    public void setNum05(int num05) {
        this.num05 = num05;
    }

    public int getNum03() {
        return num03;
    }

    public void setNum03(int num03) {
        this.num03 = num03;
    }

    public int getNum32() {
        return num32;
    }

    public void setNum32(int num32) {
        this.num32 = num32;
    }

    public String getStr16() {
        return str16;
    }

    public void setStr16(String str16) {
        this.str16 = str16;
    }

    public String getStr28() {
        return str28;
    }

    public void setStr28(String str28) {
        this.str28 = str28;
    }

    public int getNum11() {
        return num11;
    }

    public void setNum11(int num11) {
        this.num11 = num11;
    }

    public int getNum13() {
        return num13;
    }

    public void setNum13(int num13) {
        this.num13 = num13;
    }

    public String getStr07() {
        return str07;
    }

    public void setStr07(String str07) {
        this.str07 = str07;
    }

    public boolean isFlag19() {
        return flag19;
    }

    public void setFlag19(boolean flag19) {
        this.flag19 = flag19;
    }

    public int getNum28() {
        return num28;
    }

    public void setNum28(int num28) {
        this.num28 = num28;
    }

    public int getNum18() {
        return num18;
    }

    public void setNum18(int num18) {
        this.num18 = num18;
    }

    public int getNum12() {
        return num12;
    }

    public void setNum12(int num12) {
        this.num12 = num12;
    }

    public boolean isFlag14() {
        return flag14;
    }

    public void setFlag14(boolean flag14) {
        this.flag14 = flag14;
    }

    public int getNum21() {
        return num21;
    }

    public void setNum21(int num21) {
        this.num21 = num21;
    }

    public void setFlag16(boolean flag16) {
        this.flag16 = flag16;
    }

    public boolean isFlag16() {
        return flag16;
    }

    public void setStr22(String str22) {
        this.str22 = str22;
    }

    public String getStr22() {
        return str22;
    }

    public void setNum27(int num27) {
        this.num27 = num27;
    }

    public int getNum27() {
        return num27;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made by a caller change this config, and
     * setItems stores the reference it is given the same way.
     */
    public List<AnimationSettings> getItems() {
        return items;
    }

    /**
     * Returns the negated value of the first item of the matching type whose value is negative, otherwise 0.
     */
    public int getCloseDelay(){
        // A null list, left when parsing found no valid array, gives 0 without entering the loop.
        if(items != null){
            for(AnimationSettings item : items){
                // Items are checked in list order, and the first item of the matching type with a
                // negative value wins. Matching items with a value of 0 or more are skipped and do
                // not end the search. Example: values 3, -4 and -9 of that type give 4.
                if(decrypt_string.decrypt(new int[]{13267,167,161,178,189,160,191,178,167,182}).equals(item.getType())){
                    if(item.getValue() < 0){
                        // Negating Integer.MIN_VALUE overflows back to Integer.MIN_VALUE, so that
                        // one value comes back negative.
                        return -item.getValue();
                    }
                }
            }
        }
        // Also the result when no item matches the type, or when every matching item has a value
        // of 0 or more.
        return 0;
    }

    public void setItems(List<AnimationSettings> items) {
        this.items = items;
    }

    public int getNum20() {
        return num20;
    }

    public void setNum20(int num20) {
        this.num20 = num20;
    }

    public int getNum14() {
        return num14;
    }

    public void setNum14(int num14) {
        this.num14 = num14;
    }

    public int getNum29() {
        return num29;
    }

    public void setNum29(int num29) {
        this.num29 = num29;
    }

    public boolean isFlag03() {
        return flag03;
    }

    public void setFlag03(boolean flag03) {
        this.flag03 = flag03;
    }

    public int getNum35() {
        return num35;
    }

    public void setNum35(int num35) {
        this.num35 = num35;
    }

    public boolean isFlag08() {
        return flag08;
    }

    public void setFlag08(boolean flag08) {
        this.flag08 = flag08;
    }

    public boolean isFlag06() {
        return flag06;
    }

    public void setFlag06(boolean flag06) {
        this.flag06 = flag06;
    }

    /**
     * Holds 120 or 0 from the AdContextHolder check when the key was missing at parse time.
     * applyJson never changes it.
     */
    public int getNum30() {
        return num30;
    }

    public void setNum30(int num30) {
        this.num30 = num30;
    }

    /**
     * Never assigned anywhere in this class, so this returns null unless code outside the class
     * sets the field.
     */
    public String getStr12() {
        return str12;
    }

    public boolean isFlag02() {
        return flag02;
    }

    public void setFlag02(boolean flag02) {
        this.flag02 = flag02;
    }

    public void setJson4(JSONObject json4) {
        this.json4 = json4;
    }

    public JSONObject getJson3() {
        return json3;
    }

    public void setJson3(JSONObject json3) {
        this.json3 = json3;
    }

    public void setJson2(JSONObject json2) {
        this.json2 = json2;
    }

    public String getStr18() {
        return str18;
    }

    public void setStr18(String str18) {
        this.str18 = str18;
    }

    /**
     * A no-op when json4 is null. For a key found in both json3 and json4, whichever of applyJson3
     * and applyJson4 runs last sets the field.
     */
    public void applyJson4(){
        applyJson(this, json4);
    }

    /**
     * Same as applyJson4 but reads json3. Neither method clears the stored object, so calling one
     * twice applies the same values again.
     */
    public void applyJson3(){
        applyJson(this, json3);
    }

    public String getStr29() {
        return str29;
    }

    public void setStr29(String str29) {
        this.str29 = str29;
    }

    /**
     * -1 means the gating key was absent in parse. applyJson can overwrite it with any long,
     * including 0 for a non-numeric value.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Only two values pass through; null or any other string maps to the second accepted value.
     * Example: if the field holds the first accepted value, that value comes back; if it holds an
     * unknown string, the second value comes back. The field itself is not changed, so it can
     * still hold a different value from what this returns.
     */
    public String getStr15() {
        if(decrypt_string.decrypt(new int[]{29904,182,188,185,160}).equals(str15) || decrypt_string.decrypt(new int[]{18406,149,138,143,130,131}).equals(str15)){
            return str15;
        }
        return decrypt_string.decrypt(new int[]{18406,149,138,143,130,131});
    }

    /**
     * Stores the value without checking it. The getter above does the mapping on each read.
     */
    public void setStr15(String str15) {
        this.str15 = str15;
    }

    /**
     * Null when parse found no tags array. Otherwise returns the stored list itself, not a copy.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setFlag17(boolean flag17) {
        this.flag17 = flag17;
    }

    public boolean isFlag17() {
        return flag17;
    }

    /**
     * Overwrites fields from a flat JSON object, one key at a time. Only keys in the switch table
     * have any effect, and a present key whose value has the wrong type still overwrites its field
     * with 0, false or NaN. The reads here have no fallbacks, except flag11 and the nested object.
     */
    private void applyJson(DynamicConfig dynamicConfig, JSONObject jsonObject){
        if(dynamicConfig == null || jsonObject == null){
            return;
        }

        // An empty object leaves every field unchanged. When two keys in one object write the same
        // field, the result depends on the order the iterator yields them.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()){
            // This local shadows the key field of this class, so applyJson never reads or writes
            // that field.
            String key = keys.next();
            // Keys are matched by hash first, then by exact value
            switch (key.hashCode()){
                // Each case label must equal String.hashCode() of the key tested inside it. The
                // equals check rejects a different key that happens to share the hash. Changing a
                // key means changing both the label and the string, or the case never fires.
                case -2067713583:
                    if(key.equals(decrypt_string.decrypt(new int[]{58533,204,214,246,205,202,210,231,194,230,202,203,209,215,202,201}))){
                        // One of the few overlay reads with a fallback. A non-boolean value still
                        // gives false here.
                        dynamicConfig.setFlag11(jsonObject.optBoolean(key, false));
                    }
                    break;
                case -1965619659:
                    if(key.equals(decrypt_string.decrypt(new int[]{52596,23,24,29,23,31,53,6,17,21}))){
                        dynamicConfig.setStr23(jsonObject.optString(key));
                    }
                    break;
                case -1912831834:
                    if(key.equals(decrypt_string.decrypt(new int[]{31834,46,40,51,61,61,63,40,9,54,51,62,63,30,51,40,63,57,46,51,53,52}))){
                        dynamicConfig.setStr29(jsonObject.optString(key));
                    }
                    break;
                case -1885934767:
                    if(key.equals(decrypt_string.decrypt(new int[]{44229,167,162,140,168,162,144,183,169}))){
                        dynamicConfig.setStr03(jsonObject.optString(key));
                    }
                    break;
                case -1822062213:
                    if(key.equals(decrypt_string.decrypt(new int[]{54194,222,219,220,215,241,221,199,220,198}))){
                        // With no fallback, a present value that is not a number sets 0 instead of
                        // keeping the parsed value.
                        dynamicConfig.setNum02(jsonObject.optInt(key));
                    }
                    break;
                case -1821293778:
                    if(key.equals(decrypt_string.decrypt(new int[]{51139,172,179,166,173,147,175,162,186,162,161,175,166,143,162,173,167,170,173,164,147,162,164,166}))){
                        dynamicConfig.setFlag02(jsonObject.optBoolean(key));
                    }
                    break;
                case -1813937113:
                    if(key.equals(decrypt_string.decrypt(new int[]{48161,77,72,79,68,109,72,76,72,85}))){
                        dynamicConfig.setFlag12(jsonObject.optBoolean(key));
                    }
                    break;
                case -1578250488:
                    if(key.equals(decrypt_string.decrypt(new int[]{42443,162,165,191,174,185,170,168,191,137,172,136,164,167,164,185}))){
                        dynamicConfig.setStr02(jsonObject.optString(key));
                    }
                    break;
                case -1501175880:
                    if(key.equals(decrypt_string.decrypt(new int[]{19506,66,83,86,86,91,92,85,126,87,84,70}))){
                        // A non-numeric value gives NaN from optDouble, which stays NaN after the
                        // cast to float.
                        dynamicConfig.setFlt8((float) jsonObject.optDouble(key));
                    }
                    break;
                case -1422965251:
                    if(key.equals(decrypt_string.decrypt(new int[]{43220,181,176,128,173,164,177}))){
                        dynamicConfig.setStr19(jsonObject.optString(key));
                    }
                    break;
                case -1383228885:
                    if(key.equals(decrypt_string.decrypt(new int[]{15499,233,228,255,255,228,230}))){
                        dynamicConfig.setNum32(jsonObject.optInt(key));
                    }
                    break;
                case -1224696685:
                    if(key.equals(decrypt_string.decrypt(new int[]{47827,181,188,189,167,149,178,190,186,191,170}))){
                        dynamicConfig.setStr21(jsonObject.optString(key));
                    }
                    break;
                case -1221029593:
                    if(key.equals(decrypt_string.decrypt(new int[]{47676,84,89,85,91,84,72}))){
                        dynamicConfig.setFlt9((float) jsonObject.optDouble(key));
                    }
                    break;
                case -1065511464:
                    if(key.equals(decrypt_string.decrypt(new int[]{36080,132,149,136,132,177,156,153,151,158}))){
                        dynamicConfig.setStr09(jsonObject.optString(key));
                    }
                    break;
                case -1063257157:
                    if(key.equals(decrypt_string.decrypt(new int[]{29967,110,99,102,104,97,70,123,106,98,124}))){
                        dynamicConfig.setStr16(jsonObject.optString(key));
                    }
                    break;
                case -1046708884:
                    if(key.equals(decrypt_string.decrypt(new int[]{10902,255,248,226,243,228,247,245,226,192,247,250,255,242,247,226,243}))){
                        dynamicConfig.setFlag01(jsonObject.optBoolean(key));
                    }
                    break;
                case -1044792121:
                    if(key.equals(decrypt_string.decrypt(new int[]{503,154,150,133,144,158,153,163,152,135}))){
                        dynamicConfig.setNum23(jsonObject.optInt(key));
                    }
                    break;
                case -1019884910:
                    if(key.equals(decrypt_string.decrypt(new int[]{10702,187,189,171,140,161,186,186,161,163}))){
                        dynamicConfig.setFlag07(jsonObject.optBoolean(key));
                    }
                    break;
                case -1005195314:
                    if(key.equals(decrypt_string.decrypt(new int[]{810,94,88,67,77,77,79,88,121,70,67,78,79,103,67,68,110,67,89,94,75,68,73,79}))){
                        // Lets an overlay replace the parse-time timestamp. It has no gating key
                        // here, unlike in parse, and a non-numeric value gives 0.
                        dynamicConfig.setLastUpdateTime(jsonObject.optLong(key));
                    }
                    break;
                case -962590849:
                    if(key.equals(decrypt_string.decrypt(new int[]{14350,106,103,124,107,109,122,103,97,96}))){
                        dynamicConfig.setStr28(jsonObject.optString(key));
                    }
                    break;
                case -912366651:
                    if(key.equals(decrypt_string.decrypt(new int[]{27624,156,137,143,165,137,144,171,135,157,134,156}))){
                        dynamicConfig.setNum07(jsonObject.optInt(key));
                    }
                    break;
                case -848877971:
                    if(key.equals(decrypt_string.decrypt(new int[]{9736,97,102,124,109,122,105,107,124,64,97,108,108,109,102,92,97,101,109}))){
                        dynamicConfig.setNum13(jsonObject.optInt(key));
                    }
                    break;
                case -836058546:
                    if(key.equals(decrypt_string.decrypt(new int[]{3127,66,68,82,99,88,71}))){
                        dynamicConfig.setFlag13(jsonObject.optBoolean(key));
                    }
                    break;
                case -734428249:
                    if(key.equals(decrypt_string.decrypt(new int[]{34559,153,144,145,139,168,154,150,152,151,139}))){
                        dynamicConfig.setNum26(jsonObject.optInt(key));
                    }
                    break;
                case -731417480:
                    if(key.equals(decrypt_string.decrypt(new int[]{35762,200,251,220,214,215,202}))){
                        dynamicConfig.setNum11(jsonObject.optInt(key));
                    }
                    break;
                case -709393864:
                    if(key.equals(decrypt_string.decrypt(new int[]{45416,28,1,5,1,6,15,59,28,9,26,28}))){
                        // Changing dbl1 here does not shift any item again; only parse applies it
                        // to start times.
                        dynamicConfig.setDbl1(jsonObject.optDouble(key));
                    }
                    break;
                case -515807685:
                    if(key.equals(decrypt_string.decrypt(new int[]{57748,248,253,250,241,220,241,253,243,252,224}))){
                        dynamicConfig.setDbl2(jsonObject.optDouble(key));
                    }
                    break;
                case -321658193:
                    if(key.equals(decrypt_string.decrypt(new int[]{42803,71,86,75,71,117,95,92,68,119,70,65,82,71,90,92,93}))){
                        dynamicConfig.setNum31(jsonObject.optInt(key));
                    }
                    break;
                case -295409451:
                    if(key.equals(decrypt_string.decrypt(new int[]{20433,164,162,180,131,184,182,185,165}))){
                        dynamicConfig.setFlag04(jsonObject.optBoolean(key));
                    }
                    break;
                case -289173127:
                    if(key.equals(decrypt_string.decrypt(new int[]{40154,183,187,168,189,179,180,152,181,174,174,181,183}))){
                        dynamicConfig.setNum24(jsonObject.optInt(key));
                    }
                    break;
                case -204859874:
                    if(key.equals(decrypt_string.decrypt(new int[]{12185,251,254,218,246,245,246,235}))){
                        dynamicConfig.setStr04(jsonObject.optString(key));
                    }
                    break;
                case -191748762:
                    if(key.equals(decrypt_string.decrypt(new int[]{25613,100,126,78,97,100,110,102,72,123,104,99,121,68,99,121,104,127,110,104,125,121}))){
                        // A second key also writes flag16. If an overlay holds both, the one the
                        // iterator yields later wins.
                        dynamicConfig.setFlag16(jsonObject.optBoolean(key));
                    }
                    break;
                case -148259282:
                    if(key.equals(decrypt_string.decrypt(new int[]{62909,200,206,216,241,216,219,201}))){
                        dynamicConfig.setFlag09(jsonObject.optBoolean(key));
                    }
                    break;
                case -51738487:
                    if(key.equals(decrypt_string.decrypt(new int[]{2663,16,14,3,19,15,42,8,3,2}))){
                        dynamicConfig.setStr27(jsonObject.optString(key));
                    }
                    break;
                case 115029:
                    if(key.equals(decrypt_string.decrypt(new int[]{44289,117,110,113}))){
                        dynamicConfig.setNum03(jsonObject.optInt(key));
                    }
                    break;
                case 3076010:
                    if(key.equals(decrypt_string.decrypt(new int[]{58659,71,66,87,66}))){
                        dynamicConfig.setStr17(jsonObject.optString(key));
                    }
                    break;
                case 3317767:
                    if(key.equals(decrypt_string.decrypt(new int[]{8439,155,146,145,131}))){
                        dynamicConfig.setNum08(jsonObject.optInt(key));
                    }
                    break;
                case 3327652:
                    if(key.equals(decrypt_string.decrypt(new int[]{43229,177,178,178,173}))){
                        dynamicConfig.setFlag05(jsonObject.optBoolean(key));
                    }
                    break;
                case 90130308:
                    if(key.equals(decrypt_string.decrypt(new int[]{40316,12,29,24,24,21,18,27,40,19,12}))){
                        dynamicConfig.setFlt1((float) jsonObject.optDouble(key));
                    }
                    break;
                case 92903173:
                    if(key.equals(decrypt_string.decrypt(new int[]{62453,148,153,156,146,155}))){
                        dynamicConfig.setStr06(jsonObject.optString(key));
                    }
                    break;
                case 94842723:
                    if(key.equals(decrypt_string.decrypt(new int[]{65302,117,121,122,121,100}))){
                        dynamicConfig.setStr14(jsonObject.optString(key));
                    }
                    break;
                case 108511772:
                    if(key.equals(decrypt_string.decrypt(new int[]{23281,131,152,150,153,133}))){
                        dynamicConfig.setNum05(jsonObject.optInt(key));
                    }
                    break;
                case 113126854:
                    if(key.equals(decrypt_string.decrypt(new int[]{24506,205,211,222,206,210}))){
                        dynamicConfig.setFlt3((float) jsonObject.optDouble(key));
                    }
                    break;
                case 164611121:
                    if(key.equals(decrypt_string.decrypt(new int[]{2682,14,19,23,19,20,29,63,20,30}))){
                        dynamicConfig.setDbl6(jsonObject.optDouble(key));
                    }
                    break;
                case 202355100:
                    if(key.equals(decrypt_string.decrypt(new int[]{26046,206,223,218,218,215,208,217,252,209,202,202,209,211}))){
                        dynamicConfig.setFlt5((float) jsonObject.optDouble(key));
                    }
                    break;
                case 247204452:
                    if(key.equals(decrypt_string.decrypt(new int[]{63948,173,160,160,163,187,152,169,180,184,138,160,163,187}))){
                        dynamicConfig.setFlag15(jsonObject.optBoolean(key));
                    }
                    break;
                case 302841174:
                    if(key.equals(decrypt_string.decrypt(new int[]{61415,142,137,147,130,149,134,132,147,176,136,137,147,175,142,131,130}))){
                        // Shares the field with the other flag16 case, so one key's value can be
                        // replaced by the other's in the same call.
                        dynamicConfig.setFlag16(jsonObject.optBoolean(key));
                    }
                    break;
                case 365601008:
                    if(key.equals(decrypt_string.decrypt(new int[]{55146,12,5,4,30,57,3,16,15}))){
                        dynamicConfig.setFlt6((float) jsonObject.optDouble(key));
                    }
                    break;
                case 428975654:
                    if(key.equals(decrypt_string.decrypt(new int[]{21952,170,181,179,180,169,166,185,150,165,178,180,169,163,161,172}))){
                        dynamicConfig.setStr11(jsonObject.optString(key));
                    }
                    break;
                case 439444041:
                    if(key.equals(decrypt_string.decrypt(new int[]{26096,153,158,132,149,130,145,147,132,166,153,131,153,146,156,149,164,153,157,149}))){
                        dynamicConfig.setNum21(jsonObject.optInt(key));
                    }
                    break;
                case 713848971:
                    if(key.equals(decrypt_string.decrypt(new int[]{29563,11,26,31,31,18,21,28,41,18,28,19,15}))){
                        dynamicConfig.setFlt4((float) jsonObject.optDouble(key));
                    }
                    break;
                case 722830999:
                    if(key.equals(decrypt_string.decrypt(new int[]{61240,90,87,74,92,93,74,123,87,84,87,74}))){
                        dynamicConfig.setStr25(jsonObject.optString(key));
                    }
                    break;
                case 737768677:
                    if(key.equals(decrypt_string.decrypt(new int[]{34961,243,254,227,245,244,227,194,229,232,253,244}))){
                        dynamicConfig.setStr20(jsonObject.optString(key));
                    }
                    break;
                case 747804969:
                    if(key.equals(decrypt_string.decrypt(new int[]{43559,87,72,84,78,83,78,72,73}))){
                        dynamicConfig.setNum25(jsonObject.optInt(key));
                    }
                    break;
                case 791643104:
                    if(key.equals(decrypt_string.decrypt(new int[]{34776,177,171,156,185,172,185,158,177,160,189,188}))){
                        dynamicConfig.setFlag18(jsonObject.optBoolean(key));
                    }
                    break;
                case 975087886:
                    if(key.equals(decrypt_string.decrypt(new int[]{39419,150,154,137,156,146,149,169,146,156,147,143}))){
                        dynamicConfig.setNum15(jsonObject.optInt(key));
                    }
                    break;
                case 1110826708:
                    if(key.equals(decrypt_string.decrypt(new int[]{49724,86,73,79,72,85,90,69,116,83,78,85,70,83,82,72,93,80}))){
                        dynamicConfig.setStr08(jsonObject.optString(key));
                    }
                    break;
                case 1122368895:
                    if(key.equals(decrypt_string.decrypt(new int[]{50844,245,242,232,249,238,253,255,232,204,243,239,245,232,245,243,242}))){
                        // Only a JSON object value counts; any other type leaves the four fields
                        // unchanged. Inside the nested object each missing field resets to 0 and
                        // does not keep the old value. Example: a nested object holding only the
                        // first key sets num17 and sets num04, dbl4 and dbl5 back to 0.
                        JSONObject videoSettings = jsonObject.optJSONObject(key);
                        if(videoSettings != null){
                            dynamicConfig.setNum17(videoSettings.optInt(decrypt_string.decrypt(new int[]{44478,202,204,223,208,205,210,223,202,219,231}), 0));
                            dynamicConfig.setNum04(videoSettings.optInt(decrypt_string.decrypt(new int[]{34865,69,67,80,95,66,93,80,69,84,105}), 0));
                            dynamicConfig.setDbl4(videoSettings.optDouble(decrypt_string.decrypt(new int[]{2107,72,88,90,87,94,99}), 0.0d));
                            dynamicConfig.setDbl5(videoSettings.optDouble(decrypt_string.decrypt(new int[]{48530,225,241,243,254,247,203}), 0.0d));
                        }
                    }
                    break;
                case 1188229042:
                    if(key.equals(decrypt_string.decrypt(new int[]{15138,78,75,76,71,100,71,71,70}))){
                        dynamicConfig.setFlag10(jsonObject.optBoolean(key));
                    }
                    break;
                case 1332036739:
                    if(key.equals(decrypt_string.decrypt(new int[]{3496,193,198,220,205,218,201,203,220,252,205,208,220}))){
                        dynamicConfig.setStr24(jsonObject.optString(key));
                    }
                    break;
                case 1332055696:
                    if(key.equals(decrypt_string.decrypt(new int[]{58956,37,34,56,41,62,45,47,56,24,53,60,41}))){
                        dynamicConfig.setStr13(jsonObject.optString(key));
                    }
                    break;
                case 1349188574:
                    if(key.equals(decrypt_string.decrypt(new int[]{55004,190,179,174,184,185,174,142,189,184,181,169,175}))){
                        dynamicConfig.setFlt7((float) jsonObject.optDouble(key));
                    }
                    break;
                case 1360828714:
                    if(key.equals(decrypt_string.decrypt(new int[]{54704,211,220,217,211,219,228,217,215,215,213,194}))){
                        dynamicConfig.setStr01(jsonObject.optString(key));
                    }
                    break;
                case 1490178922:
                    if(key.equals(decrypt_string.decrypt(new int[]{58148,76,65,77,67,76,80,105,75,64,65}))){
                        dynamicConfig.setStr26(jsonObject.optString(key));
                    }
                    break;
                case 1761274325:
                    if(key.equals(decrypt_string.decrypt(new int[]{46000,196,213,200,196,246,220,223,199,228,201,192,213}))){
                        dynamicConfig.setNum16(jsonObject.optInt(key));
                    }
                    break;
                case 1824903757:
                    if(key.equals(decrypt_string.decrypt(new int[]{7378,176,189,160,182,183,160,129,187,168,183}))){
                        dynamicConfig.setFlt2((float) jsonObject.optDouble(key));
                    }
                    break;
                case 1970934485:
                    if(key.equals(decrypt_string.decrypt(new int[]{46287,162,174,189,168,166,161,131,170,169,187}))){
                        dynamicConfig.setNum34(jsonObject.optInt(key));
                    }
                    break;
                case 2111078717:
                    if(key.equals(decrypt_string.decrypt(new int[]{32169,197,204,221,221,204,219,250,217,200,202,192,199,206}))){
                        dynamicConfig.setNum19(jsonObject.optInt(key));
                    }
                    break;
                // Keys outside the table are ignored. These include fields that parse does read,
                // such as num30, num33, tags and items, so overlays cannot change those.
                default:
                    break;
            }
        }
    }

    // Named style values, read by the layout, measuring and widget code under these names. The parsed
    // fields above carry hidden key names, so which of them holds which style value is not known here;
    // these start at their Java defaults and are written through the setters below (or the template code).
    private int paddingTop;
    /**
     * Each of these starts at its Java default (0, false or null) in every instance parse returns,
     * because neither parse nor applyJson writes them.
     */
    private int paddingRight;
    private int paddingBottom;
    private int paddingLeft;
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    private float marginLeft;
    /**
     * Stored as given. No method here checks that it is non-negative.
     */
    private float borderWidth;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private float offsetLeft;
    /**
     * Separate booleans beside the four offsets. Nothing in this class links them, so setting an
     * offset does not set its flag and clearing a flag does not reset its offset.
     */
    private boolean hasOffsetTop;
    private boolean hasOffsetRight;
    private boolean hasOffsetBottom;
    private boolean hasOffsetLeft;
    /**
     * The min and max sizes are independent fields, and no check keeps the min at or below the
     * max.
     */
    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int maxHeight;
    /**
     * Free-form strings with no validation. Any value, including null, is stored and returned
     * unchanged.
     */
    private String widthMode;
    private String heightMode;
    private int flexMode;
    private int positionType;
    private int position;
    private double ratio;
    private int spacing;
    private String alignMode;
    private String horizontalAlign;
    private String verticalAlign;
    private String rowItemAlign;
    private int zIndex;
    private int maxLines;
    private int minFontSize;
    private boolean minFontEnabled;
    private boolean darkMode;
    private String dataType;
    /**
     * Not the same as the local variable named key in parse and applyJson. The local in applyJson
     * shadows this field.
     */
    private String key;
    private int spanCount;
    private String styleName;
    private String styleValue;
    private String layoutMode;
    private String bindingKey;
    private String subText;
    /**
     * Typed as Object, so callers must check the actual type before casting. The setter accepts
     * anything, including null.
     */
    private Object content;
    private String url;
    /**
     * These JSON objects are stored by reference. A change made through a getter changes the
     * object held here.
     */
    private JSONObject localizedUrls;
    private JSONObject localeTexts;
    private JSONObject extraConfig;
    /**
     * Plain values with no defaults besides the Java ones and no cross-checks, so an interval or
     * duration of 0 or a negative number is stored as given.
     */
    private int configCount;
    private int configDuration;
    private boolean configEnabled;
    private int configInterval;
    private String configText;
    /**
     * Written both by setStaticText and by the two apply methods below, so the last of these calls
     * decides its value.
     */
    private boolean staticText;
    private boolean alternateText;

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public float getOffsetTop() {
        return offsetTop;
    }

    public void setOffsetTop(float offsetTop) {
        this.offsetTop = offsetTop;
    }

    public float getOffsetRight() {
        return offsetRight;
    }

    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public float getOffsetBottom() {
        return offsetBottom;
    }

    public void setOffsetBottom(float offsetBottom) {
        this.offsetBottom = offsetBottom;
    }

    public float getOffsetLeft() {
        return offsetLeft;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /**
     * The getter is named hasOffsetTop, not isHasOffsetTop, so code looking for the usual
     * is-prefix will not find it. The same holds for the three getters below.
     */
    public boolean hasOffsetTop() {
        return hasOffsetTop;
    }

    public void setHasOffsetTop(boolean hasOffsetTop) {
        this.hasOffsetTop = hasOffsetTop;
    }

    public boolean hasOffsetRight() {
        return hasOffsetRight;
    }

    public void setHasOffsetRight(boolean hasOffsetRight) {
        this.hasOffsetRight = hasOffsetRight;
    }

    public boolean hasOffsetBottom() {
        return hasOffsetBottom;
    }

    public void setHasOffsetBottom(boolean hasOffsetBottom) {
        this.hasOffsetBottom = hasOffsetBottom;
    }

    public boolean hasOffsetLeft() {
        return hasOffsetLeft;
    }

    public void setHasOffsetLeft(boolean hasOffsetLeft) {
        this.hasOffsetLeft = hasOffsetLeft;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getWidthMode() {
        return widthMode;
    }

    public void setWidthMode(String widthMode) {
        this.widthMode = widthMode;
    }

    public String getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(String heightMode) {
        this.heightMode = heightMode;
    }

    public int getFlexMode() {
        return flexMode;
    }

    public void setFlexMode(int flexMode) {
        this.flexMode = flexMode;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public String getAlignMode() {
        return alignMode;
    }

    public void setAlignMode(String alignMode) {
        this.alignMode = alignMode;
    }

    public String getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(String horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public String getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public String getRowItemAlign() {
        return rowItemAlign;
    }

    public void setRowItemAlign(String rowItemAlign) {
        this.rowItemAlign = rowItemAlign;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getMinFontSize() {
        return minFontSize;
    }

    public void setMinFontSize(int minFontSize) {
        this.minFontSize = minFontSize;
    }

    public boolean isMinFontEnabled() {
        return minFontEnabled;
    }

    public void setMinFontEnabled(boolean minFontEnabled) {
        this.minFontEnabled = minFontEnabled;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getStyleValue() {
        return styleValue;
    }

    public void setStyleValue(String styleValue) {
        this.styleValue = styleValue;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String bindingKey) {
        this.bindingKey = bindingKey;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject getLocalizedUrls() {
        return localizedUrls;
    }

    public void setLocalizedUrls(JSONObject localizedUrls) {
        this.localizedUrls = localizedUrls;
    }

    public JSONObject getLocaleTexts() {
        return localeTexts;
    }

    public void setLocaleTexts(JSONObject localeTexts) {
        this.localeTexts = localeTexts;
    }

    public JSONObject getExtraConfig() {
        return extraConfig;
    }

    public void setExtraConfig(JSONObject extraConfig) {
        this.extraConfig = extraConfig;
    }

    public int getConfigCount() {
        return configCount;
    }

    public void setConfigCount(int configCount) {
        this.configCount = configCount;
    }

    public int getConfigDuration() {
        return configDuration;
    }

    public void setConfigDuration(int configDuration) {
        this.configDuration = configDuration;
    }

    public boolean isConfigEnabled() {
        return configEnabled;
    }

    public void setConfigEnabled(boolean configEnabled) {
        this.configEnabled = configEnabled;
    }

    public int getConfigInterval() {
        return configInterval;
    }

    public void setConfigInterval(int configInterval) {
        this.configInterval = configInterval;
    }

    public String getConfigText() {
        return configText;
    }

    public void setConfigText(String configText) {
        this.configText = configText;
    }

    public boolean isStaticText() {
        return staticText;
    }

    public void setStaticText(boolean staticText) {
        this.staticText = staticText;
    }

    /**
     * The getter for alternateText is named useAlternateText, not isAlternateText. It returns the
     * field as the setter left it.
     */
    public boolean useAlternateText() {
        return alternateText;
    }

    public void setAlternateText(boolean alternateText) {
        this.alternateText = alternateText;
    }

    /** Marks the text as fixed (not bound to the ad's data). */
    public void applyStaticMode() {
        // Has the same effect as setStaticText(true). It changes no other field.
        this.staticText = true;
    }

    /** Marks the text as bound to the ad's data. */
    public void applyDynamicMode() {
        // Has the same effect as setStaticText(false), so it undoes applyStaticMode.
        this.staticText = false;
    }


    /**
     * A field of this class, set only through setDirection. It is separate from the direction read
     * into each AnimationSettings item during parse.
     */
    private String direction;

    /** The scroll direction of a scrolling container. */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
