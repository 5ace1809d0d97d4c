/*
 * Holds the fields of one cached ad, built either by a constructor that stamps the current time
 * with default priority, load state and expiry, or by one that takes every value from the caller.
 * Most members are plain accessors, but getPageId derives and caches a page id cut out of the ad
 * id, and getLinkUrl substitutes a fixed fallback when no link is set. The static applyParams
 * appends each non-empty map entry to a URL through ErrorReporter.appendParam. toString lists the
 * fields for logging.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.ad.model.MaterialInfo;
import com.vivo.mobilead.util.VADLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AdRecord {
    private String adId;
    private String requestId;
    private String category;
    private String title;
    private String imageUrl;
    private String clickUrl;
    private int position;
    private String linkUrl;
    private int status = 0;
    private String pageId;
    private String extra;

    private long timestamp;
    private int priority;
    private int loadState;
    private long expireTime;
    private MaterialInfo materialInfo;
    private int index;
    /**
     * Starts true and nothing in this class changes it, so isEnabled is true for every instance
     * unless other code alters it by other means.
     */
    private boolean enabled = true;

    /**
     * Takes the creation time from the system clock and sets the defaults priority 1, load state 0
     * and expiry -1; the six-argument constructor below sets none of these defaults.
     */
    public AdRecord(String adId, String requestId) {
        this.adId = adId;
        this.requestId = requestId;
        this.timestamp = System.currentTimeMillis();
        priority = 1;
        loadState = 0;
        expireTime = -1;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Looks for a marker string in adId and, if found, caches up to three characters starting six
     * characters past the marker's start; with no marker, or an empty adId, it returns the value
     * cached by an earlier call, or null if none was ever derived.
     */
    public String getPageId() {
        String pIdFlag = decrypt_string.decrypt(new int[]{62472, 107, 110, 122, 103, 101, 53});
        if (!TextUtils.isEmpty(adId) && adId.contains(pIdFlag)) {
            int idx = adId.indexOf(pIdFlag);
            // Example: marker at index 2 gives a start of 8 and endIdx 11; for a 20-character adId
            // that is substring(8, 11), three characters.
            int endIdx = idx + 6 + 3;
            // When fewer than three characters follow the start, the cut runs to the end of adId:
            // for a 10-character adId, 11 > 9, so substring(8) yields two characters.
            if (endIdx > adId.length() - 1)
                this.pageId = adId.substring(idx + 6);
            else
                this.pageId = adId.substring(idx + 6, endIdx);

            // Logs the derived id at debug level each time it is recomputed.
            VADLog.d(decrypt_string.decrypt(new int[]{28205, 127, 72, 93, 66, 95, 89, 105, 76, 89, 76}), decrypt_string.decrypt(new int[]{8185, 154, 159, 139, 150, 148, 195, 195}) + pageId);
        }
        return pageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public int getPriority() {
        return priority;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public String getCategory() {
        return category;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getLoadState() {
        return loadState;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * A null or empty link is replaced by a fixed string from decrypt_string, so callers never
     * receive null from this getter.
     */
    public String getLinkUrl() {
        if (TextUtils.isEmpty(linkUrl)) {
            return decrypt_string.decrypt(new int[]{29446});
        }
        return linkUrl;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Field labels come from decrypt_string; string fields are wrapped in single quotes while
     * numeric fields are not.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{50953, 91, 108, 121, 102, 123, 125, 77, 104, 125, 104, 114, 100, 91, 102, 126, 64, 77, 52}) + expireTime + decrypt_string.decrypt(new int[]{44159, 83, 95, 18, 42, 13, 19, 66, 88}) + adId + "'" +
                decrypt_string.decrypt(new int[]{6542, 162, 174, 227, 205, 252, 235, 239, 250, 235, 218, 231, 227, 235, 179}) + timestamp + decrypt_string.decrypt(new int[]{14090, 38, 42, 103, 88, 111, 122, 101, 120, 126, 76, 102, 107, 109, 55}) + priority
                + decrypt_string.decrypt(new int[]{11032, 52, 56, 117, 74, 125, 108, 106, 97, 76, 113, 117, 125, 107, 37}) + loadState + decrypt_string.decrypt(new int[]{34437, 169, 165, 232, 196, 225, 198, 234, 234, 245, 184, 162}) + requestId + '\'' +
                decrypt_string.decrypt(new int[]{35520, 236, 224, 173, 146, 165, 177, 137, 132, 253, 231}) + category + '\'' + decrypt_string.decrypt(new int[]{34491, 151, 155, 214, 235, 212, 200, 242, 255, 134, 156}) + title + '\'' +
                decrypt_string.decrypt(new int[]{49965, 1, 13, 95, 72, 94, 88, 65, 89, 105, 72, 89, 76, 68, 65, 94, 16, 10}) + clickUrl + '\'' + decrypt_string.decrypt(new int[]{50958, 34, 46, 99, 66, 107, 120, 107, 98, 51}) + position +
                decrypt_string.decrypt(new int[]{44047, 35, 47, 98, 70, 124, 91, 103, 102, 125, 107, 93, 106, 127, 96, 125, 123, 50}) + status + decrypt_string.decrypt(new int[]{8516, 104, 100, 39, 34, 54, 43, 41, 121, 99}) + pageId + '\'' +
                decrypt_string.decrypt(new int[]{36516, 136, 132, 201, 247, 203, 209, 214, 199, 193, 229, 212, 212, 193, 202, 192, 153, 131}) + linkUrl + '\'' + "}";
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public void setMaterialInfo(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Unlike the two-argument constructor, every value including the timestamp comes from the
     * caller; the string fields and the material info stay null until set.
     */
    public AdRecord(String adId, String requestId, long timestamp, int priority, int loadState, long expireTime) {
        this.adId = adId;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.priority = priority;
        this.loadState = loadState;
        this.expireTime = expireTime;
    }

    /**
     * 将值非空的参数逐个拼接到url上
     */
    public static String applyParams(String url, Map<String, String> params) {
        // A null map returns the URL unchanged; an empty map falls through the loop with the same
        // result.
        if (params == null) return url;

        String tempUrl;
        String key;
        String value;
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            key = iterator.next();
            value = params.get(key);
            // Entries with a null or empty value are skipped. Each append works on the URL
            // produced by the previous one, so parameters accumulate in the map's iteration order.
            if (!TextUtils.isEmpty(value)) {
                tempUrl = ErrorReporter.appendParam(url, key, value);
                url = tempUrl;
            }
        }
        return url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
