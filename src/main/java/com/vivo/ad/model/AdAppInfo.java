/*
 * Holds the details of the app an ad points to, such as its name, package, version, download link
 * and file size. The constructor reads eleven values from one JSON object through JsonParserUtil,
 * each under a key that decrypt_string.decrypt builds from an int array. Every getter returns its
 * stored value unchanged. The class has no setters, so the values fixed by the constructor are the
 * ones callers read.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAppInfo implements Serializable {
    private String appName;
    private int apiLevel;
    private int minSdk;
    private String downloadUrl;
    private String packageName;
    private String md5;
    private String iconUrl;
    private int fileSize;
    private int versionCode;
    /**
     * The flag word is kept as a plain int, and this class reads none of its bits.
     */
    private int flags;
    private String url;

    /**
     * Reads each field in turn, strings through getString and numbers through getInt; no read
     * depends on an earlier one, so their order carries no meaning.
     */
    public AdAppInfo(JSONObject json) {
        this.appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{41, 95, 64, 77, 76, 70, 96, 77}), json);
        this.packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{14009, 207, 208, 221, 220, 214, 236, 203, 213}), json);

        this.versionCode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{59891, 151, 134, 129, 146, 135, 154, 156, 157}), json);
        this.fileSize = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{2173, 14, 20, 7, 24}), json);
        this.url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{23483, 207, 194, 203, 222}), json);
        this.minSdk = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{41669, 178, 172, 161, 177, 173}), json);
        this.apiLevel = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{16570, 210, 223, 211, 221, 210, 206}), json);
        this.downloadUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{19488, 84, 73, 84, 76, 69}), json);
        this.iconUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{55876, 32, 33, 55, 39}), json);
        this.md5 = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{39918, 158, 156, 139, 152, 135, 139, 153, 167, 131, 137, 187, 156, 130}), json);
        // flags is the only int read here through the getInt overload with a third argument, which
        // is 0 in this call.
        this.flags = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{24083, 101, 122, 119, 118, 124, 82, 103, 103, 97, 122, 113, 102, 103, 122, 124, 125}), json, 0);
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public int getApiLevel() {
        return this.apiLevel;
    }

    public String getMd5() {
        return this.md5;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getMinSdk() {
        return this.minSdk;
    }

    /** The ad space's own link (its material). */
    public String getUrl() {
        return url;
    }

    /** The ad space's material: its link. */
    public String getMaterialUrl() {
        // Returns the same url field as getUrl, so the two getters always agree and there is no
        // separate material value to keep in step.
        return url;
    }
}
