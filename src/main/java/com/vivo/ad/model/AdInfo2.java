/*
 * Parses one ad entry from JSON into plain fields, keeping the whole input text as well. The ad
 * array fills a primary and a secondary AdBaseInfo according to each entry's level. The action
 * array is grouped by tag id into size-info lists, while the names of fitting sizes are collected
 * into one flat list. When an AdConfig is given, its swipe mode is pushed into every parsed ad and
 * size entry. The mutable mode then decides which URL and deep link the getActive methods return.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonArrayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo2 implements Serializable {
    /**
     * Picks the link pair: 1 gives the landing URL and deep link, 2 gives the web URL and
     * mini-program URL, and any other value gives a fixed fallback string.
     */
    private int mode = 1;
    private String appName;
    private String packageName;
    private String landingUrl;
    private String webUrl;
    private long duration;
    private String miniProgramUrl;
    private String deepLinkUrl;
    /**
     * The constructor reassigns this from JSON unconditionally, so this initial value is replaced
     * by whatever getString returns for its key.
     */
    private String buttonText = decrypt_string.decrypt(new int[] {
            31804
    });
    private int shown;
    private String title;
    private int closeDelay;

    private AdBaseInfo primaryAd;
    private AdBaseInfo secondaryAd;

    /**
     * Taken before any field is read, so a null jsonObject throws here, at the first step.
     */
    private String rawJson;

    /**
     * Null unless the action array is present and non-empty. Keys keep first-seen order, and a
     * repeated tag id replaces the earlier list while keeping its original position.
     */
    private LinkedHashMap<Integer, LinkedList<AdSizeInfo>> groupedActions;
    private List<Integer> tagIds;
    /**
     * Null under the same condition as groupedActions. It spans all tag ids, so the same name can
     * appear more than once.
     */
    private ArrayList<String> actionNames;
    
    /**
     * Changed only through setExposed; the constructor never touches it.
     */
    private boolean exposed = false;
    private boolean enabled = true;


    public AdInfo2(JSONObject jsonObject, AdConfig adConfig) {
        rawJson = jsonObject.toString();
        appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                63443, 160, 167, 170, 191, 182, 154, 183
        }), jsonObject);
        packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                29322, 254, 239, 231, 250, 230, 235, 254, 239, 195, 238
        }), jsonObject);
        landingUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                61339, 235, 206, 233, 247
        }), jsonObject);
        webUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                41069, 1, 56, 31, 1
        }), jsonObject);
        // When the key is missing, duration defaults to 0.
        duration = JsonParserUtil.getLong(decrypt_string.decrypt(new int[] {
                1084, 75, 93, 85, 72, 111, 72, 69, 80, 89, 104, 85, 81, 89
        }), jsonObject, 0L);
        miniProgramUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                10757, 105, 83, 108, 96, 114, 81, 124, 117, 96
        }), jsonObject);
        deepLinkUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                29147, 171, 141, 178, 190, 172, 143, 162, 171, 190
        }), jsonObject);
        buttonText = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                37410, 70, 91, 76, 67, 79, 75, 65, 97, 77, 76, 68, 75, 69, 116, 67, 78, 87, 71
        }), jsonObject);
        // Defaults to 0 here; markShown later forces it to 1.
        shown = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                49166, 125, 102, 97, 121, 93, 122, 119, 98, 107, 90, 119, 126, 107
        }), jsonObject, 0);

        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[] {
                48287, 247, 170, 200, 246, 251, 248, 250, 235, 202, 237, 243
        }), jsonObject);
        // The close delay defaults to 5 when the key is absent.
        closeDelay = JsonParserUtil
                .getInt(decrypt_string.decrypt(new int[] {
                        21305, 78, 80, 93, 94, 92, 77, 120, 73, 73, 92, 88, 75, 109, 80, 84, 92
                }), jsonObject, 5);
        JSONArray tagIdsArr = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] {
                1625, 56, 43, 60, 56, 20, 56, 41, 41, 48, 55, 62
        }), jsonObject);
        // tagIds stays null when the array is missing.
        if (tagIdsArr != null) {
            tagIds = JsonArrayUtil.toIntegerList(tagIdsArr);
        }

        JSONArray adArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] {
                48802, 195, 193, 214, 203, 212, 199, 224, 215, 214, 214, 205, 204, 235, 204, 196, 205, 209
        }), jsonObject);
        if (adArray != null && adArray.length() > 0) {
            int len = adArray.length();
            for (int i = 0; i < len; i++) {
                // A non-object element yields null, so the check below skips it.
                JSONObject adObj = adArray.optJSONObject(i); // 不抛出异常
                if (adObj != null) {
                    AdBaseInfo adBaseInfo = new AdBaseInfo(adObj);
                    // Levels 0 and 1 both fill primaryAd, and level 2 fills secondaryAd. Other
                    // levels are parsed but not kept. If several entries share a level, the last
                    // one wins: for levels [1, 2, 0], primaryAd is the third entry.
                    final int level = adBaseInfo.getLevel();
                    if (level == 0 || level == 1) {
                        primaryAd = adBaseInfo;
                    } else if (level == 2) {
                        secondaryAd = adBaseInfo;
                    }

                    // This is applied after the reference is stored, and the stored field points
                    // to the same object, so it still receives the swipe mode.
                    if (adConfig != null) {
                        adBaseInfo.setExtraInfoValue(adConfig.getSwipeMode());
                    }
                }
            }
        }


        JSONArray actionArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] {
                5137, 119, 125, 126, 112, 101, 93, 112, 104, 116, 99, 88, 127, 119, 126, 98
        }), jsonObject);
        if (actionArray != null && actionArray.length() > 0) {
            groupedActions = new LinkedHashMap<Integer, LinkedList<AdSizeInfo>>();
            actionNames = new ArrayList<String>();
            for (int i = 0, size = actionArray.length(); i < size; i++) {
                JSONObject obj = actionArray.optJSONObject(i);
                int tagId = JsonParserUtil.getInt(decrypt_string.decrypt(new int[] {
                        63210, 137, 133, 132, 140, 131, 141, 185, 137, 143, 132, 143
                }), obj);
                JSONArray sizeArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[] {
                        49999, 41, 35, 32, 46, 59, 3, 46, 54, 42, 61, 12, 32, 33, 41, 38, 40, 6, 33, 41, 32, 60
                }), obj);
                LinkedList<AdSizeInfo> sizeInfoList = new LinkedList<AdSizeInfo>();
                // When the size array is missing, no map entry is made for this tag id, not even
                // an empty list.
                if (sizeArray != null) {
                    for (int j = 0, sizeSize = sizeArray.length(); j < sizeSize; j++) {
                        JSONObject sizeObj = sizeArray.optJSONObject(j);
                        final AdSizeInfo adSizeInfo = new AdSizeInfo(sizeObj);
                        String name = adSizeInfo.getName();
                        // Every size entry goes into the list, but only those whose fitsWithin is
                        // true add their name to actionNames.
                        if (adSizeInfo.fitsWithin()) {
                            actionNames.add(name);
                        }
                        sizeInfoList.add(adSizeInfo);
                        if (adConfig != null) {
                            adSizeInfo.setExtraInfoValue(adConfig.getSwipeMode());
                        }
                    }
                    // put overwrites any earlier list stored under the same tagId.
                    groupedActions.put(tagId, sizeInfoList);
                }
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public String getButtonText() {
        return buttonText;
    }

    public ArrayList<String> getActionNames() {
        return actionNames;
    }

    public String getTitle() {
        return title;
    }

    public LinkedHashMap<Integer, LinkedList<AdSizeInfo>> getGroupedActions() {
        return groupedActions;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public AdBaseInfo getSecondaryAd() {
        return secondaryAd;
    }

    /**
     * Always sets shown to 1 and returns it, so callers always receive 1.
     */
    public int markShown() {
        shown = 1;
        return shown;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getMode() {
        return mode;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * For example, after setMode(2) this returns webUrl, and for mode 3 it returns the fallback
     * string.
     */
    public String getActiveUrl() {
        switch (mode) {
            case 1:
                return landingUrl;
            case 2:
                return webUrl;
            default:
                return decrypt_string.decrypt(new int[] {
                        37806
                });
        }
    }

    public String getActiveDeepLink() {
        switch (mode) {
            case 1:
                return deepLinkUrl;
            case 2:
                return miniProgramUrl;
            default:
                return decrypt_string.decrypt(new int[] {
                        60373
                });
        }
    }

    public long getDuration() {
        return duration;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public AdBaseInfo getPrimaryAd() {
        return primaryAd;
    }

}
