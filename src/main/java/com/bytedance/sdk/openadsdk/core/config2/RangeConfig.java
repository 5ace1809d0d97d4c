/*
 * Keeps process-wide ranges and counters read from a configuration object, plus a per-ad sample
 * rate. parseConfig fills a static flag, a frequency, an interval and two lists of inclusive [low,
 * high] pairs, and inRange and isAllowed test values against those lists. Until parseConfig has
 * filled them, the lists are empty and the range tests give false. The instance part reads and
 * writes one integer and is reached per ad through getConfig.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RangeConfig {
    private static int enabledFlag;
    private static int frequency;
    private static int interval;
    /**
     * Each element is a two-int array {low, high}; both lists are static and are cleared and
     * refilled whenever parseConfig finds the config object.
     */
    private static final ArrayList<int[]> primaryRanges = new ArrayList();
    private static final ArrayList<int[]> secondaryRanges = new ArrayList();

    /**
     * A missing config object leaves all static state as it was. When their keys are absent,
     * frequency and interval default to 2 and 5 and the flag defaults to 0. An exception part-way
     * through keeps whatever was already written.
     */
    public static void parseConfig(JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{2569, 104, 121, 121, 86, 106, 102, 100, 100, 102, 103, 86, 106, 102, 103, 111, 96, 110}));
        if (optJSONObject != null) {
            try {
                enabledFlag = optJSONObject.optInt(decrypt_string.decrypt(new int[]{58409, 64, 71, 90, 76, 91, 93, 118, 72, 77, 118, 74, 70, 71, 93, 91, 70, 69}));
                frequency = optJSONObject.optInt(decrypt_string.decrypt(new int[]{35953, 24, 31, 2, 20, 3, 5, 46, 16, 21, 46, 3, 20, 0, 46, 31, 4, 28}), 2);
                interval = optJSONObject.optInt(decrypt_string.decrypt(new int[]{52419, 170, 173, 176, 166, 177, 183, 156, 162, 167, 156, 183, 172, 162, 176, 183, 156, 174, 162, 187, 156, 183, 170, 174, 166}), 5);
                JSONArray optJSONArray = optJSONObject.optJSONArray(decrypt_string.decrypt(new int[]{12290, 107, 108, 113, 103, 112, 118, 93, 99, 102, 93, 114, 118, 93, 113, 106, 109, 117, 93, 118, 107, 111, 103}));
                // This branch replaces the list with the default [0, 15].
                if (optJSONArray == null || optJSONArray.length() <= 0) {
                    primaryRanges.clear();
                    primaryRanges.add(new int[]{0, 15});
                } else {
                    primaryRanges.clear();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        JSONArray optJSONArray2 = optJSONArray.optJSONArray(i);
                        // Only items that are arrays of exactly two values are kept; if every item
                        // is malformed the list ends up empty and inRange on it is false.
                        if (optJSONArray2 != null && optJSONArray2.length() == 2) {
                            primaryRanges.add(new int[]{optJSONArray2.optInt(0), optJSONArray2.optInt(1)});
                        }
                    }
                }
                optJSONArray = optJSONObject.optJSONArray(decrypt_string.decrypt(new int[]{62636, 197, 194, 223, 201, 222, 216, 243, 205, 200, 243, 218, 200, 243, 223, 196, 195, 219, 243, 216, 197, 193, 201}));
                // As in the primary case, the list is replaced with the defaults [0, 3] and
                // [30, 40].
                if (optJSONArray == null || optJSONArray.length() <= 0) {
                    ArrayList arrayList = secondaryRanges;
                    arrayList.clear();
                    arrayList.add(new int[]{0, 3});
                    arrayList.add(new int[]{30, 40});
                    return;
                }
                secondaryRanges.clear();
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    JSONArray optJSONArray3 = optJSONArray.optJSONArray(i2);
                    // Same filter as the primary list: only two-value arrays are kept.
                    if (optJSONArray3 != null && optJSONArray3.length() == 2) {
                        secondaryRanges.add(new int[]{optJSONArray3.optInt(0), optJSONArray3.optInt(1)});
                    }
                }
            } catch (Exception e) {
                // Malformed configuration is ignored.
            }
        }
    }

    public static boolean isEnabled() {
        return enabledFlag == 1;
    }

    public static int getFrequency() {
        return frequency;
    }

    public static int getInterval() {
        return interval;
    }

    /**
     * Bounds are inclusive, so with the default [0, 15] the value 15 is in range and 16 is not. A
     * pair whose low is above its high matches nothing.
     */
    public static boolean inRange(boolean secondary, int i) {
        Iterator it;
        if (secondary) {
            it = secondaryRanges.iterator();
        } else {
            it = primaryRanges.iterator();
        }
        while (it.hasNext()) {
            int[] iArr = (int[]) it.next();
            if (i >= iArr[0] && i <= iArr[1]) {
                return true;
            }
        }
        return false;
    }

    private int sampleRate;

    public RangeConfig(JSONObject jSONObject) {
        // Defaults to 0 when the key is absent.
        this.sampleRate = jSONObject.optInt(decrypt_string.decrypt(new int[]{34803, 154, 128, 172, 154, 157, 128, 150, 129, 135, 172, 146, 151}), 0);
    }

    public void toJson(JSONObject jSONObject) {
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{2902, 63, 37, 9, 63, 56, 37, 51, 36, 34, 9, 55, 50}), this.sampleRate);
        } catch (JSONException unused) {
        }
    }

    private static RangeConfig getConfig(AdModel adModel) {
        return adModel == null ? null : adModel.getRangeConfig();
    }

    /**
     * Returns 0 when the ad or its config is missing.
     */
    public static int getSampleRate(AdModel adModel) {
        RangeConfig config = getConfig(adModel);
        return config == null ? 0 : config.sampleRate;
    }

    /** Whether value lies in the ranges of the scene: scene 0 reads the primary ranges, any other the secondary ones. */
    public static boolean isAllowed(int scene, int value) {
        return inRange(scene != 0, value);
    }
}
