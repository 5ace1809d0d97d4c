package com.vivo.adloadsdk.manager.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plugin version the update server offers: id {@code a_5}, name {@code b_3}, version {@code c},
 * size {@code d} in bytes, checksum {@code g}, local file {@code j}, download url {@code l},
 * package {@code m} and the time the offer was made ({@link #g()}).
 */
public class f {
    public int a_5;
    public String b_3;
    public int c;
    public long d;
    public String g;
    public String j;
    public String l;
    public String m;
    private long updateTime;

    /** Fills the fields from the server's JSON text; a bad text leaves them as they are. */
    public void f(String json) {
        try {
            JSONObject o = new JSONObject(json);
            a_5 = o.optInt("id", a_5);
            b_3 = o.optString("name", b_3);
            c = o.optInt("versionCode", c);
            d = o.optLong("size", d);
            g = o.optString("md5", g);
            l = o.optString("url", l);
            m = o.optString("packageName", m);
            updateTime = o.optLong("updateTime", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
    }

    public long g() {
        return updateTime;
    }

    /** The loader's entry for this version, its file at {@code j}. */
    public DownloadInfo2 toDownloadInfo() {
        DownloadInfo2 info = new DownloadInfo2();
        info.status = a_5;
        info.title = b_3;
        info.versionCode = c;
        info.size = (int) d;
        info.checksum = g;
        info.url = j;
        info.filePath = j;
        info.coverUrl = l;
        info.packageName = m;
        info.state = 1;
        return info;
    }
}
