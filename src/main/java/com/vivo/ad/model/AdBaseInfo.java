/*
 * Models one ad item parsed from JSON: a title, an integer type code, up to three AdSizeInfo2
 * blocks (primary, secondary, extra), an AdConfig2 block, a priority and a level. The JSON
 * constructor fills these and leaves a block null when its object is absent. The no-argument
 * constructor and the setters let callers build an item by hand. The type code drives every
 * classification method: static predicates group codes into sets, and instance wrappers apply them
 * to the stored type. isReady combines the type with whether the blocks are present and valid to
 * decide whether the item is complete, and AdSizeInfo reuses this parsing through super(json).
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告基本信息Model
 */
public class AdBaseInfo implements Serializable {
    private AdConfig2 extraInfo;
    private AdSizeInfo2 extra;
    private AdSizeInfo2 primary;
    private AdSizeInfo2 secondary;
    /**
     * -1 falls in none of the code sets below, so an item whose type was never set reports false
     * from every type predicate and from isReady.
     */
    private int type = -1;
    private String title;
    private int priority;
    private int level;

    public void setPrimary(AdSizeInfo2 adSizeInfo) {
        this.primary = adSizeInfo;
    }

    public AdSizeInfo2 getPrimary() {
        return this.primary;
    }

    public AdSizeInfo2 getSecondary() {
        return this.secondary;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getLevel() {
        return this.level;
    }

    public AdSizeInfo2 getExtra() {
        return this.extra;
    }

    public AdConfig2 getExtraInfo() {
        return this.extraInfo;
    }

    public int getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Codes 2, 13, 16 and 20 are all in isPlayableType as well, so an action item is also
     * playable.
     */
    public boolean isActionType() {
        int t = this.type;
        return t == 2 || t == 20 || t == 16 || t == 13;
    }

    /**
     * Codes 1, 12, 15 and 19 are also in both isPlayableType and isLinkable.
     */
    public boolean isDeepLinkType() {
        int t = this.type;
        return t == 1 || t == 19 || t == 15 || t == 12;
    }

    public boolean isNativeType() {
        int t = this.type;
        return t == 1 || t == 2 || t == 9 || t == 11 || t == 3 || t == 7;
    }

    public boolean isSpecial() {
        return isSpecialType(this.type);
    }

    public boolean isDeep() {
        return isDeepType(this.type);
    }

    public boolean isStyled() {
        return isStyleType(this.type);
    }

    /**
     * Passes when depth and max scale are both positive, or both exactly -1, and fails when extra
     * is null. For example, 5 and 3 return true, and -1 and -1 return true, but -1 with 3, or 0
     * with 0, return false.
     */
    public boolean hasValidDimensions() {
        AdSizeInfo2 extra = this.extra;
        if (extra == null) {
            return false;
        }

        // For regular cases, both must be positive
        if (extra.getDepth() > 0 && extra.getMaxScale() > 0) {
            return true;
        }

        // Handle special case where both depth and maxscale are -1
        return extra.getDepth() == -1 && extra.getMaxScale() == -1;
    }

    public boolean isPlayable() {
        return isPlayableType(this.type);
    }

    /**
     * Code 11 has no case in isReady, so a card item never reports ready.
     */
    public boolean isCardType() {
        return this.type == 11;
    }

    /**
     * A null or empty title fails at once (TextUtils.isEmpty covers both). Every listed type then
     * needs a non-null primary that passes isAllValid, and some types also need a valid secondary,
     * valid extra dimensions, or both. Codes 8, 10 and 11, and any code below 0 or above 21, reach
     * default and fail. Example: type 12 with valid primary and secondary but a null extra fails,
     * because hasValidDimensions returns false.
     */
    public boolean isReady() {
        if (TextUtils.isEmpty(this.title)) {
            return false;
        }

        switch (this.type) {
            case 0:
            case 4:
            case 7:
                // Types 0, 4 and 7 need primary and secondary but no dimension check.
                return this.primary != null && this.primary.isAllValid() &&
                       this.secondary != null && this.secondary.isAllValid();

            // Types 1 and 2 ignore secondary but need the extra dimensions.
            case 1:
            case 2:
                return this.primary != null && this.primary.isAllValid() &&
                       hasValidDimensions();

            // Types 3 and 5, like type 9 below, need only a valid primary.
            case 3:
            case 5:
                return this.primary != null && this.primary.isAllValid();

            case 9:
                return this.primary != null && this.primary.isAllValid();

            case 6:
            case 17:
                return this.primary != null && this.primary.isAllValid() &&
                       hasValidDimensions();

            // These types need all three: primary, secondary and the extra dimensions.
            case 12:
            case 13:
            case 14:
            case 21:
                return this.primary != null && this.primary.isAllValid() &&
                       this.secondary != null && this.secondary.isAllValid() &&
                       hasValidDimensions();

            case 15:
            case 16:
                return this.primary != null && this.primary.isAllValid() &&
                       hasValidDimensions();

            case 18:
                return this.primary != null && this.primary.isAllValid() &&
                       this.secondary != null && this.secondary.isAllValid();

            case 19:
            case 20:
                return this.primary != null && this.primary.isAllValid() &&
                       this.secondary != null && this.secondary.isAllValid() &&
                       hasValidDimensions();

            default: // For any type not explicitly defined above
                return false;
        }
    }

    /**
     * The offer codes 6, 14, 17 and 21 all have cases in isReady that require the extra
     * dimensions.
     */
    public boolean isOfferType() {
        int t = this.type;
        return t == 6 || t == 14 || t == 21 || t == 17;
    }

    public void setExtraInfo(AdConfig2 adConfig2) {
        this.extraInfo = adConfig2;
    }

    public void setSecondary(AdSizeInfo2 adSizeInfo) {
        this.secondary = adSizeInfo;
    }

    public void setExtra(AdSizeInfo2 adSizeInfo) {
        this.extra = adSizeInfo;
    }

    /**
     * Forwards count to the AdConfig2 block. When no block is set, the call does nothing and
     * creates no block.
     */
    public void setExtraInfoValue(int count) {
        AdConfig2 adConfig2 = this.extraInfo;
        if (adConfig2 != null) {
            adConfig2.setCount(count);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSupported() {
        return isSupportedType(this.type);
    }

    /**
     * Accepts 0, 4, 7 and 9 plus the whole deep set (12, 13, 14, 18, 19, 20 and 21); for example
     * type 9 returns true and type 1 returns false.
     */
    public static boolean isSupportedType(int type) {
        return type == 0 || type == 4 || type == 7 || type == 9 || isDeepType(type);
    }

    /**
     * Each nested object (primary, secondary, extra, extraInfo) is wrapped only when getObject
     * returns non-null, so absent blocks stay null, and the null checks in isReady and
     * hasValidDimensions cover them. type and level pass -1 and 1 as the third getInt argument,
     * while priority passes none.
     */
    public AdBaseInfo(JSONObject json) {
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{13409, 20, 19, 13}), json);
        this.type = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{11327, 75, 70, 79, 90}), json, -1);
        JSONObject primaryObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{41581, 15, 24, 25, 25, 2, 3, 44, 31, 8, 12}), json);
        if (primaryObject != null) {
            this.primary = new AdSizeInfo2(primaryObject);
        }
        JSONObject secondaryObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{54871, 52, 59, 62, 52, 60, 22, 37, 50, 54}), json);
        if (secondaryObject != null) {
            this.secondary = new AdSizeInfo2(secondaryObject);
        }
        JSONObject extraObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{21060, 55, 40, 45, 32, 33, 5, 54, 33, 37}), json);
        if (extraObject != null) {
            this.extra = new AdSizeInfo2(extraObject);
        }
        JSONObject extraInfoObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{47961, 45, 43, 48, 62, 62, 60, 43, 13, 49, 43, 60, 42, 49, 54, 53, 61}), json);
        if (extraInfoObject != null) {
            this.extraInfo = new AdConfig2(extraInfoObject);
        }
        this.priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33647, 3, 14, 22, 0, 26, 27}), json);
        this.level = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{10484, 135, 151, 145, 154, 145, 160, 141, 132, 145}), json, 1);
    }

    /**
     * Leaves type at -1 and every other field null or 0, level included; callers fill the item
     * through the setters.
     */
    public AdBaseInfo() {
    }

    public static boolean isSpecialType(int type) {
        return type == 5;
    }

    /**
     * The deep set is 12, 13, 14, 18, 19, 20 and 21, and isSupportedType accepts all of it.
     */
    public static boolean isDeepType(int type) {
        return type == 13 || type == 18 || type == 12 || type == 14 || type == 21 || type == 19 || type == 20;
    }

    /**
     * Style codes are 3, 4, 7 and 15 through 21.
     */
    public static boolean isStyleType(int type) {
        return type == 3 || type == 4 || type == 7 || type == 15 || type == 16 || type == 17 || type == 18 || type == 19 || type == 20 || type == 21;
    }

    /**
     * Playable codes are 1, 2, 9, 12, 13, 15, 16, 19 and 20; AdSizeInfo overrides isPlayable with
     * a smaller set.
     */
    public static boolean isPlayableType(int type) {
        return type == 1 || type == 2 || type == 9 || type == 13 || type == 12 || type == 20 || type == 19 || type == 16 || type == 15;
    }

    /**
     * Unlike the other instance predicates, this one tests its type argument and not this item's
     * own type, so the object's state plays no part in the answer.
     */
    public boolean isLinkable(int type) {
        return type == 1 || type == 2 || type == 13 || type == 12 || type == 20 || type == 19 || type == 16 || type == 15;
    }
}
