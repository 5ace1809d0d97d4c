/*
 * Extends the base ad record with the fields needed to show and act on one ad: texts, image and
 * link URLs, display and action codes, a rating, flags and a list of permissions. The constructor
 * first lets the superclass read the shared fields from the same JSONObject, then reads its own,
 * each under a key built by decrypt_string.decrypt. The adType argument only affects the
 * display-type default. Getters return the stored values, except getSource, which returns this
 * class's own source field in place of the one read by the superclass.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ad.model.Permission;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem extends AdBaseInfo2 {
    private int actionType;
    /**
     * The -1 start value matches the value passed again when the constructor reads this field.
     */
    private int adStyle = -1;
    private String appName;
    private String packageName;
    private String ctaText;
    private String deepLink;
    private String deepUrl;
    private String desc;
    private int directFlag;
    private String downloadUrl;
    private String extraInfo;
    private String iconUrl;
    private String installUrl;
    private String landingUrl;
    /**
     * Filled in the constructor and never null afterwards. getPermissions hands out this same
     * list, so callers that change it change the ad.
     */
    private List<Permission> permissions;
    private float rating;
    private String source2;
    private String title;
    private int clickCount;
    private int displayType;
    private int rewardFlag;
    private int sortOrder;
    private long timestamp;

    /**
     * Expects the same JSONObject the base class reads, since super(json) and every field below
     * take their values from it.
     */
    public AdItem(JSONObject json, int adType) {
        super(json);
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{43550, 122, 113, 105, 112, 114, 113, 127, 122, 75, 108, 114}), json);
        this.timestamp = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{64891, 8, 18, 1, 30}), json);
        this.sortOrder = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{17558, 255, 248, 229, 226, 247, 250, 250, 243, 242, 197, 254, 249, 225}), json);
        this.appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{62029, 46, 37, 44, 35, 35, 40, 33, 25, 36, 46, 38, 40, 57}), json);
        this.desc = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{58618, 159, 148, 153, 136, 131, 138, 142, 170, 155, 136, 155, 151}), json);
        this.packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{22333, 76, 72, 84, 94, 86, 114, 77, 88, 83, 120, 83, 94, 79, 68, 77, 73, 109, 92, 79, 92, 80}), json);
        this.iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{3185, 5, 25, 24, 3, 21, 34, 5, 33, 16, 3, 16, 28}), json);
        // the default display type depends on the ad type
        int defaultDisplayType = adType == 2 ? 127 : 511;
        // Worked: an adType of 2 passes 127, and any other adType, such as 1 or 3, passes 511.
        this.displayType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1579, 79, 71, 79, 105, 66, 95, 104, 95, 71}), json, defaultDisplayType);
        this.rating = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{9593, 10, 26, 22, 11, 28}), json, 0.0f);
        this.ctaText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{54790, 98, 105, 113, 104, 106, 105, 103, 98, 69, 105, 115, 104, 114}), json);
        this.clickCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{62894, 207, 222, 222, 193, 199, 192, 218, 195, 203, 192, 218, 231, 202}), json);
        this.deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{58551, 214, 199, 199, 216, 222, 217, 195, 218, 210, 217, 195, 231, 214, 212, 220, 214, 208, 210}), json);
        this.adStyle = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{49451, 79, 66, 89, 78, 72, 95, 66, 68, 69}), json, -1);
        this.actionType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{52375, 253, 226, 250, 231, 223, 162}), json, 0);
        this.rewardFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{26984, 15, 7, 7, 15, 4, 13, 44, 4, 12}), json, 0);
        this.landingUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{18608, 192, 194, 217, 198, 209, 211, 201, 224, 223, 220, 217, 211, 201, 229, 194, 220}), json);
        this.deepUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{21236, 132, 145, 134, 153, 157, 135, 135, 157, 155, 154, 161, 134, 152}), json);
        this.downloadUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{3263, 219, 218, 204, 220, 205, 214, 207, 203, 214, 208, 209, 234, 205, 211}), json);
        this.installUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{13064, 108, 109, 126, 109, 100, 103, 120, 109, 122}), json);
        this.source2 = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{1411, 237, 226, 238, 230}), json);
        this.extraInfo = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{5768, 254, 237, 250, 251, 225, 231, 230, 198, 233, 229, 237}), json);
        // Created before the array is read, so the list exists even when the array is absent.
        this.permissions = new ArrayList<>();
        JSONArray jsonArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{48374, 134, 147, 132, 155, 159, 133, 133, 159, 153, 152}), json);
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                // An element that cannot be turned into a Permission is dropped and the loop moves
                // on, so the list can be shorter than the array. For example, an array of three
                // whose second element throws yields two entries.
                try {
                    this.permissions.add(new Permission(jsonArray.getJSONObject(index)));
                } catch (Exception ignored) {
                }
            }
        }
        this.directFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{45765, 167, 183, 170, 178, 182, 160, 183, 129, 169, 161}), json, 0);
    }

    /**
     * Replaces the value read by the superclass constructor. Code holding an AdItem through an
     * AdBaseInfo2 reference still gets source2, because the call is dispatched on the runtime
     * type.
     */
    @Override
    public String getSource() {
        return this.source2;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getInstallUrl() {
        return this.installUrl;
    }

    public int getAdStyle() {
        return this.adStyle;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    public String getCtaText() {
        return this.ctaText;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getActionType() {
        return this.actionType;
    }

    public List<Permission> getPermissions() {
        return this.permissions;
    }

    public String getDeepUrl() {
        return this.deepUrl;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public float getRating() {
        return this.rating;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    @Override
    public String toString() {
        // Used twice below: before actionType and before the plain-text description.
        String separator = decrypt_string.decrypt(new int[]{15088, 220, 208, 154, 133, 157, 128, 184, 197, 205});
        // Prints only some of the fields; the URLs other than the icon, the flags and the
        // permissions are left out. getDescription is the base-class conversion of the HTML
        // description, not the desc field printed earlier.
        return decrypt_string.decrypt(new int[]{15507, 221, 252, 225, 254, 242, 255, 210, 227, 227, 218, 253, 245, 252, 232, 191, 179, 247, 252, 228, 253, 255, 252, 242, 247, 198, 225, 255, 174, 180}) + this.title + "'"
                + decrypt_string.decrypt(new int[]{30579, 95, 83, 0, 26, 9, 22, 78}) + this.timestamp
                + decrypt_string.decrypt(new int[]{50795, 71, 75, 2, 5, 24, 31, 10, 7, 7, 14, 15, 56, 3, 4, 28, 86}) + this.sortOrder
                + decrypt_string.decrypt(new int[]{59816, 132, 136, 205, 198, 203, 218, 209, 216, 220, 248, 201, 218, 201, 197, 149, 143}) + this.desc + "'"
                + decrypt_string.decrypt(new int[]{32194, 238, 226, 182, 170, 171, 176, 166, 145, 182, 146, 163, 176, 163, 175, 255, 229}) + this.iconUrl + "'"
                + decrypt_string.decrypt(new int[]{54626, 78, 66, 6, 14, 6, 32, 11, 22, 33, 22, 14, 95}) + this.displayType
                + decrypt_string.decrypt(new int[]{15356, 208, 220, 143, 159, 147, 142, 153, 193}) + this.rating
                + decrypt_string.decrypt(new int[]{22927, 163, 175, 235, 224, 248, 225, 227, 224, 238, 235, 204, 224, 250, 225, 251, 178}) + this.ctaText
                + decrypt_string.decrypt(new int[]{26904, 52, 56, 121, 104, 104, 119, 113, 118, 108, 117, 125, 118, 108, 81, 124, 37}) + this.clickCount
                + decrypt_string.decrypt(new int[]{55660, 64, 76, 13, 28, 28, 3, 5, 2, 24, 1, 9, 2, 24, 60, 13, 15, 7, 13, 11, 9, 81}) + this.deepLink
                + separator + this.actionType + separator + getDescription() + "}";
    }

    /**
     * Any nonzero value counts, so 1, 2 or -1 all give true. Only 0, which is also passed as the
     * parse default, gives false.
     */
    public boolean hasReward() {
        return this.rewardFlag != 0;
    }

    /**
     * Unlike hasReward, only the exact value 1 counts; 2 gives false.
     */
    public boolean isDirect() {
        return this.directFlag == 1;
    }
}
