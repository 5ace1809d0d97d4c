/*
 * A plain holder for one report record: numeric level, price, count, kind, timestamp and expiry
 * time, string fields, and a ResourceInfo extra. Values come in only through the setters. toString
 * prints every field on one line and uses the extra's own toString. getPackageName, getAppId and
 * getReportKey all return code, and getRaw returns ext, so setting code once serves all three
 * names.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

public class ReportInfo {
    int level;
    double price;
    int count;
    int kind;
    long timestamp;
    String ext;
    String label;
    String hint;
    String code;
    /**
     * expireTime and timestamp are plain longs; nothing here checks their units or their order.
     */
    long expireTime;
    /**
     * Null until setExtra is called; toString then prints the text null for it.
     */
    ResourceInfo extra;

    public String getLabel() {
        return label;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtra(ResourceInfo extra) {
        this.extra = extra;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Another name that callers use for getExtra. */
    public ResourceInfo getResourceInfo() {
        return getExtra();
    }

    public ResourceInfo getExtra() {
        return extra;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExt() {
        return ext;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getCode() {
        return code;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public double getPrice() {
        return price;
    }

    public int getKind() {
        return kind;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public String getHint() {
        return hint;
    }

    @Override
    public String toString() {
        // String fields are printed inside quotes and numbers without them; a null string field
        // shows as null between the quotes.
        return new StringBuilder(decrypt_string.decrypt(new int[]{11098, 27, 42, 42, 19, 52, 60, 53, 33, 42, 59, 57, 49, 59, 61, 63, 20, 59, 55, 63, 103, 125})).append(this.code).append('\'').append(decrypt_string.decrypt(new int[]{23374, 98, 110, 61, 45, 33, 60, 43, 115})).append(this.level).append(decrypt_string.decrypt(new int[]{20956, 240, 252, 172, 174, 181, 191, 185, 225})).append(this.price).append(decrypt_string.decrypt(new int[]{35499, 135, 139, 216, 223, 202, 223, 222, 216, 150})).append(this.count).append(decrypt_string.decrypt(new int[]{47668, 24, 20, 68, 70, 91, 83, 70, 81, 71, 71, 9})).append(this.kind).append(decrypt_string.decrypt(new int[]{13414, 74, 70, 2, 9, 17, 8, 10, 9, 7, 2, 21, 91})).append(this.timestamp).append(decrypt_string.decrypt(new int[]{63351, 91, 87, 30, 20, 24, 25, 34, 5, 27, 74, 80})).append(this.ext).append('\'').append(decrypt_string.decrypt(new int[]{22441, 133, 137, 200, 217, 217, 231, 200, 196, 204, 148, 142})).append(this.label).append('\'').append(decrypt_string.decrypt(new int[]{14499, 143, 131, 213, 198, 209, 208, 202, 204, 205, 237, 194, 206, 198, 158, 132})).append(this.hint).append('\'').append(decrypt_string.decrypt(new int[]{10657, 141, 129, 209, 202, 198, 242, 200, 219, 196, 156})).append(this.expireTime).append(decrypt_string.decrypt(new int[]{16921, 53, 57, 122, 113, 120, 119, 119, 124, 117, 80, 119, 127, 118, 36})).append(this.extra).append('}').toString();
    }

    // The callers' names for the app's identity in this info: its package (code) keys download
    // state, report entries and the app id; ext is the raw (encoded) extra.
    public String getPackageName() {
        return code;
    }

    /**
     * Same value as getPackageName.
     */
    public String getAppId() {
        return code;
    }

    public String getReportKey() {
        return code;
    }

    public String getRaw() {
        return ext;
    }
}
