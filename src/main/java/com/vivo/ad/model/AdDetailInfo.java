/*
 * Holds the text and images of an ad's detail view, read once from JSON and exposed through
 * getters. The constructor reads four strings and two string lists. toString writes title, url,
 * description and imageUrl on one line, each value in single quotes and preceded by a label from
 * decrypt_string.decrypt.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdDetailInfo implements Serializable {
    private String description;
    private String imageUrl;
    /**
     * The empty list is only a starting value. The constructor replaces it with whatever
     * getStringArray returns, so after construction it may not be this list.
     */
    private List<String> images = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    private String title;
    private String url;

    public AdDetailInfo(JSONObject json) {
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{43757, 152, 152, 132, 137}), json);
        this.url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{60983, 67, 94, 67, 91, 82}), json);
        this.description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{41313, 18, 20, 12, 12, 0, 19, 24}), json);
        this.imageUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{4518, 194, 207, 203, 195, 200, 213, 207, 201, 200, 213}), json);
        this.tags = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{22179, 202, 206, 194, 196, 198, 246, 209, 207, 208}), json);
        this.images = JsonParserUtil.getStringArray(decrypt_string.decrypt(new int[]{36133, 67, 76, 73, 64, 112, 87, 73, 86}), json);
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<String> getImages() {
        return this.images;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getDescription() {
        return this.description;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        // The labels are built first, so the appends below repeat the pattern label, value,
        // closing quote. tags and images are not part of the output.
        String str = decrypt_string.decrypt(new int[]{12400, 49, 20, 61, 17, 4, 21, 2, 25, 17, 28, 11, 5, 5, 25, 20, 77, 87});
        String str2 = decrypt_string.decrypt(new int[]{15264, 140, 128, 212, 201, 212, 204, 197, 157, 135});
        String str3 = decrypt_string.decrypt(new int[]{4010, 134, 138, 217, 223, 199, 199, 203, 216, 211, 151, 141});
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(this.title);
        sb.append("'");
        sb.append(str2);
        sb.append(this.url);
        sb.append("'");
        sb.append(str3);
        sb.append(this.description);
        sb.append("'");
        sb.append(decrypt_string.decrypt(new int[]{10532, 8, 4, 64, 77, 73, 65, 74, 87, 77, 75, 74, 87, 25, 3}));
        sb.append(this.imageUrl);
        // Closes the last quoted value and ends the text with a brace.
        sb.append("'}");
        return sb.toString();
    }
}
