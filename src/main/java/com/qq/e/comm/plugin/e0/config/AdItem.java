/*
 * Holds one ad entry read from JSON, together with runtime load and pricing state that callers set
 * through the setters. reset returns that state to its unset values. The parsed fields, source
 * key, list index and total count are kept. Three static URLs are shared by every instance: for ad
 * types 103, 102 and 101, each keeps the image URL of the first item of that type seen while it
 * was still empty. The ad object is held only through a weak reference.
 */
package com.qq.e.comm.plugin.e0.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.mediation.interfaces.IBaseAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdItem {

    private String sourceKey;
    private String title;
    private int adType;
    private String imgUrl;
    private String videoUrl;
    private String pkgName;
    private int flags;
    private String clickUrl;
    private int loadState;
    private int position;
    private boolean secondary;
    /**
     * Weak, so this item does not keep the ad alive; once the ad is collected, getAdRef returns
     * null.
     */
    private WeakReference<IBaseAd> adRef;
    private String tag;
    private int expose;
    /**
     * -1 marks an unset price bound; reset restores it.
     */
    private int maxPrice = -1;
    private int minPrice = -1;
    /**
     * Boxed so that null can mean no price or error code, as opposed to a real value of 0.
     */
    private Integer price;
    private boolean loaded;
    private Integer errorCode;
    private String errorMsg;

    private int listIndex;
    private int totalCount;

    /**
     * Static and shared across all instances; written only by the constructor and only while
     * empty.
     */
    public static String firstUrl;
    public static String secondUrl;
    public static String thirdUrl;

    /**
     * With a null JSON object, every field keeps its default, including a null sourceKey and zero
     * indexes, because the arguments are never stored.
     */
    public AdItem(JSONObject jsonObject, String sourceKey, boolean secondary, int listIndex, int totalCount) {
        if (null == jsonObject) {
            return;
        }
        adType = jsonObject.optInt(decrypt_string.decrypt(new int[]{552, 73, 76, 70, 77, 92, 119, 65, 76}));
        title = jsonObject.optString(decrypt_string.decrypt(new int[]{30365, 243, 252, 240, 248}));
        clickUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{46027, 187, 167, 170, 168, 174, 166, 174, 165,
                191, 148, 162, 175}));
        imgUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{52074, 11, 26, 26, 53, 3, 14}));
        videoUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{13564, 159, 144, 157, 143, 143, 163, 146, 157,
                145, 153}));
        pkgName = jsonObject.optString(decrypt_string.decrypt(new int[]{57767, 194, 223, 211}));
        jsonObject.optInt(decrypt_string.decrypt(new int[]{20387, 215, 202, 206, 198, 204, 214, 215}));
        // Falls back to -1 when the key is missing or not numeric, unlike the other ints, which
        // fall back to 0.
        flags = jsonObject.optInt(decrypt_string.decrypt(new int[]{28082, 194, 192, 219, 209, 215}), -1);

        // First item wins. For example, two items of type 103 with image URLs a then b leave
        // firstUrl as a. These checks do not reset, so the values persist for the life of the
        // class.
        if (TextUtils.isEmpty(firstUrl) && adType == 103) {
            firstUrl = imgUrl;
        }
        // Type 101 fills thirdUrl and type 102 fills secondUrl, so the order of these checks does
        // not follow the field names.
        if (TextUtils.isEmpty(thirdUrl) && adType == 101) {
            thirdUrl = imgUrl;
        }
        if (TextUtils.isEmpty(secondUrl) && adType == 102) {
            secondUrl = imgUrl;
        }
        this.sourceKey = sourceKey;
        this.secondary = secondary;
        this.listIndex = listIndex;
        this.totalCount = totalCount;
    }

    public int getAdType() {
        return adType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null argument still creates a reference, whose get returns null, so getAdRef treats it the
     * same as never set.
     */
    public void setAdRef(IBaseAd adRef) {
        this.adRef = new WeakReference<>(adRef);
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public IBaseAd getAdRef() {
        // Returns null both when no reference was set and when the ad has been collected, so
        // callers must null-check.
        return null != adRef ? adRef.get() : null;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getPosition() {
        return position;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setExpose(int expose) {
        this.expose = expose;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getListIndex() {
        return listIndex;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Integer getPrice() {
        return price;
    }

    public int getLoadState() {
        return loadState;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getTitle() {
        return title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getFlags() {
        return flags;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public String getTag() {
        return tag;
    }

    public int getExpose() {
        return expose;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{58672, 94, 81, 93, 85, 10, 16}) + title
                + decrypt_string.decrypt(new int[]{51830, 90, 86, 6, 25, 5, 63, 18, 76, 86}) + clickUrl
                + decrypt_string.decrypt(new int[]{33445, 137, 133, 213, 215, 204, 198, 192, 159, 133}) + flags;
    }

    /**
     * Unlike a fresh instance, where position and expose start at 0, reset sets both to -1.
     * Callers comparing against the initial state see different values.
     */
    public void reset() {
        loadState = 0;
        loaded = false;
        maxPrice = -1;
        minPrice = -1;
        tag = null;
        adRef = null;
        position = -1;
        expose = -1;
        errorCode = null;
        errorMsg = null;
        price = null;
    }
}
