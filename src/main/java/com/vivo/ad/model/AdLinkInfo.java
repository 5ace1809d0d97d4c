/*
 * Extends AdBaseInfo3 with five display strings and a show count, all read from the same
 * JSONObject after the base constructor has parsed the shared settings. Each string goes through
 * JsonStringUtil.getString with a key and a second built-in string. The title and image lookups
 * both receive the same one, held in defaultUrl. There are no setters, so the strings stay fixed
 * after construction.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonStringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLinkInfo extends AdBaseInfo3 implements Serializable {

    private String icon;
    private String desc;
    private String image;
    private String url;
    private String title;
    private int showCount;

    public AdLinkInfo(JSONObject obj) {
        super(obj);
        showCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{55973,209,215,204,194,194,192,215,241,204,200,192}), obj, 0);
        String k = decrypt_string.decrypt(new int[]{25594,152,159,156,149,136,159,174,159,130,142});
        // The string is decoded once into a local because both the title and the image lookups
        // pass it.
        String defaultUrl = decrypt_string.decrypt(new int[]{45901,104,41,62,124739,115700,123574,118852,75747,123042,78074,123035,125467,123388});

        title = JsonStringUtil.getString(k, obj, defaultUrl);
        desc = JsonStringUtil.getString(decrypt_string.decrypt(new int[]{6889,136,143,157,140,155,189,140,145,157}), obj, decrypt_string.decrypt(new int[]{39298,125243,116857,129675,68908,72245,117332,114900,117555}));
        icon = JsonStringUtil.getString(decrypt_string.decrypt(new int[]{40145,176,178,160,164,184,163,180,181,133,180,169,165}), obj, decrypt_string.decrypt(new int[]{54043,102121,86188,98509,100941,98730}));
        image = JsonStringUtil.getString(decrypt_string.decrypt(new int[]{47856,146,149,150,159,130,149,162,149,132,149,158,132,153,159,158,164,149,136,132}), obj, defaultUrl);
        url = JsonStringUtil.getString(decrypt_string.decrypt(new int[]{39534,15,8,26,11,28,60,11,26,11,0,26,7,1,0,58,11,22,26}), obj, decrypt_string.decrypt(new int[]{19495,69693,76557,118672,73713,71025,73366,111403,81054,73180,77614,120969,73556,73672,118672,73713,71025,73366}));

    }

    public String getIcon() {
        return icon;
    }


    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The show count never exceeds the base count: showCount 3 with count 2 yields 2, and a
     * negative count is clamped to 0 first, giving 0.
     */
    public int getMaxShowCount() {
        return Math.min(showCount, getCount());
    }
}
