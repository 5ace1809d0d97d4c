package com.vivo.adloadsdk.manager.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plugin version the update server offers: its id, name, version, size in bytes, checksum, local
 * file, download url, package and the time the offer was made ({@link #getUpdateTime()}).
 */
public class PluginVersion {
    public int id;
    public String name;
    public int versionCode;
    public long size;
    public String md5;
    public String filePath;
    public String url;
    public String packageName;
    private long updateTime;

    /** Fills the fields from the server's JSON text; a bad text leaves them as they are. */
    public void parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            id = o.optInt("id", id);
            name = o.optString("name", name);
            versionCode = o.optInt("versionCode", versionCode);
            size = o.optLong("size", size);
            md5 = o.optString("md5", md5);
            url = o.optString("url", url);
            packageName = o.optString("packageName", packageName);
            updateTime = o.optLong("updateTime", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** The loader's entry for this version, its file at {@code filePath}. */
    public DownloadInfo2 toDownloadInfo() {
        DownloadInfo2 info = new DownloadInfo2();
        info.id = id;
        info.title = name;
        info.versionCode = versionCode;
        info.size = (int) size;
        info.checksum = md5;
        info.url = filePath;
        info.filePath = filePath;
        info.coverUrl = url;
        info.packageName = packageName;
        info.state = 1;
        return info;
    }
}
