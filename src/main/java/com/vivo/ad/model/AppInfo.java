/*
 * Keeps four strings about an app, read from a JSONObject with the JsonParserUtil of the webview
 * package, each under a key built by decrypt_string.decrypt. The getters return them unchanged.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AppInfo implements Serializable {
    private String appName;
    private String downloadUrl;
    private String packageName;
    private String versionName;

    /**
     * This is the only place the four fields are set; with no setters, the values stay as parsed.
     */
    public AppInfo(JSONObject json) {
        this.appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{6362, 179, 190}), json);
        this.packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{48349, 179, 188, 176, 184}), json);
        this.downloadUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{44875, 47, 46, 56, 40}), json);
        this.versionName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{50063, 230, 236, 224, 225}), json);
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
