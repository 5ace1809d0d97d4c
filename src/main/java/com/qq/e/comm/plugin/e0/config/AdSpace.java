/*
 * Parses one placement from JSON into scalar settings and three AdItem lists, read from three
 * arrays named by decoded keys. Each parsed item is also offered to indexAd, which records click
 * URL to source key in adMap for items that pass SdkCompat.isResultSuccess. AdConfig later merges
 * these maps. The constructor's order matters: closeDelay, timeout and adMap must all exist before
 * parseAds runs, because each item takes the first two as constructor arguments and indexing
 * writes to the map.
 */
package com.qq.e.comm.plugin.e0.config;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSpace {

    private final String placementId;
    private final int interval;
    private final int maxCount;
    private final int weight;
    private final int refreshTime;
    private final int loadCount;
    private final int showType;
    private final List<AdItem> primaryAds;
    private final List<AdItem> secondaryAds;
    private final List<AdItem> fallbackAds;
    private final HashMap<String, String> adMap;
    private final int closeDelay;
    private final int timeout;

    /**
     * The JSON object must be non-null, because it is dereferenced without a check.
     */
    public AdSpace(JSONObject jsonObject) {
        placementId = jsonObject.optString(decrypt_string.decrypt(new int[]{55200, 205, 197, 196, 201, 193, 212, 201,
                207, 206, 255, 201, 196}));
        interval = jsonObject.optInt(decrypt_string.decrypt(new int[]{2921, 29, 6, 29, 8, 5, 54, 29, 0, 4, 12, 6, 28,
                29}));
        maxCount = jsonObject.optInt(decrypt_string.decrypt(new int[]{30819, 15, 2, 26, 6, 17, 60, 23, 10, 14, 6, 12,
                22, 23}));
        weight = jsonObject.optInt(decrypt_string.decrypt(new int[]{47659, 73, 66, 79, 79, 66, 69, 76, 116, 95, 66, 70,
                78, 68, 94, 95}));
        refreshTime = jsonObject.optInt(decrypt_string.decrypt(new int[]{5475, 16, 81, 16, 60, 15, 12, 2, 7, 60, 2, 7,
                60, 23, 10, 14, 6, 12, 22, 23}));
        // Always at least 1: a missing key gives the fallback 1, and Math.max lifts 0 or negative
        // values. For example, -3 becomes 1 and 5 stays 5.
        loadCount = Math.max(jsonObject.optInt(decrypt_string.decrypt(new int[]{8928, 144, 129, 146, 129, 140, 140, 133,
                140, 191, 131, 143, 149, 142, 148}), 1), 1);
        showType = jsonObject.optInt(decrypt_string.decrypt(new int[]{32034, 75, 81, 125, 82, 67, 80, 67, 78, 78, 71,
                78}));
        closeDelay = jsonObject.optInt(decrypt_string.decrypt(new int[]{30177, 132, 153, 145, 190, 134, 147, 142, 148,
                145, 190, 136, 133}));
        timeout = jsonObject.optInt(decrypt_string.decrypt(new int[]{56270, 168, 162, 161, 185, 145, 169, 188, 161, 187,
                190, 145, 167, 170}));
        // Must be created before the parseAds calls below, since indexAd writes into it during
        // parsing.
        adMap = new HashMap<>();
        primaryAds = parseAds(
                jsonObject,
                false,
                decrypt_string.decrypt(new int[]{38938, 109, 123, 110, 127, 104, 124, 123, 118, 118, 69, 121, 117, 116,
                        124, 115, 125})
        );
        // Both this list and the fallback list mark their items as secondary. Only the primary
        // list passes false.
        secondaryAds = parseAds(
                jsonObject,
                true,
                decrypt_string.decrypt(new int[]{58293, 215, 220, 209, 209, 220, 219, 210, 234, 214, 218, 219, 211, 220,
                        210})
        );
        fallbackAds = parseAds(
                jsonObject,
                true,
                decrypt_string.decrypt(new int[]{31715, 144, 209, 144, 188, 129, 138, 135, 135, 138, 141, 132, 188, 128,
                        140, 141, 133, 138, 132})
        );
    }

    /**
     * The third parameter is the JSON key of the array to read. Each item's source key is the
     * field this.placementId, so every item shares the placement's id.
     */
    private List<AdItem> parseAds(JSONObject jsonObject, boolean secondary, String placementId) {
        List<AdItem> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(placementId);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // closeDelay and timeout fill the item's last two int arguments, so both fields
                // must already be assigned when this runs.
                AdItem ad = new AdItem(
                        jsonArray.optJSONObject(i),
                        this.placementId,
                        secondary,
                        closeDelay,
                        timeout
                );
                list.add(ad);
                // Indexing happens per item in parse order, so with duplicate click URLs the last
                // indexed item's source key is kept.
                indexAd(ad);
            }
        }

        return list;
    }

    private void indexAd(AdItem ad) {
        // Only items for which SdkCompat.isResultSuccess returns true enter the map; the others
        // are still kept in their list.
        boolean success = SdkCompat.isResultSuccess(ad);
        if (success) {
            adMap.put(ad.getClickUrl(), ad.getSourceKey());
        }
    }

    public int getWeight() {
        return weight;
    }

    public List<AdItem> getSecondaryAds() {
        return secondaryAds;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public List<AdItem> getFallbackAds() {
        return fallbackAds;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public int getInterval() {
        return interval;
    }

    public List<AdItem> getPrimaryAds() {
        return primaryAds;
    }

    public boolean isSingleShow() {
        // Only the value 1 counts as single show; a missing key reads as 0 and gives false.
        return showType == 1;
    }

    public HashMap<String, String> getAdMap() {
        return adMap;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{24033, 140, 132, 133, 136, 128, 149, 136,
                142, 143, 168, 133, 219, 193}) + placementId + decrypt_string.decrypt(new int[]{47145, 5, 9, 93, 64, 68,
                76, 70, 92, 93, 19, 9}) + interval + decrypt_string.decrypt(new int[]{16363, 199, 203, 136, 132, 133,
                141, 130, 140, 152, 209, 203}));
        // Only primary ads are appended, so secondary and fallback ads never appear in this text.
        for (AdItem ad : primaryAds) {
            sb.append(decrypt_string.decrypt(new int[]{3509, 191, 149, 149, 149}));
            sb.append(ad);
        }
        return sb.toString();
    }
}
