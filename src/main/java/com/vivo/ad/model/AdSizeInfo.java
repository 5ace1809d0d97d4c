/*
 * Extends the base ad model with width, height, duration, count, name, url and a size block, read
 * from the same JSON object that the base constructor parses through super(json). fitsWithin
 * compares the inherited primary block with this class's own size block. isPlayable narrows the
 * base playable set to three codes.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdSizeInfo extends AdBaseInfo {
    private int count;
    private int duration;
    private int height;
    private AdSizeInfo2 size;
    private int width;
    private String name;
    private String url;

    public AdSizeInfo(JSONObject json) {
        super(json);
        // super(json) has already run, so getPrimary below reflects the parsed primary block.
        if (json != null) {
            String key = decrypt_string.decrypt(new int[]{46643, 64, 91, 92, 68, 114, 65, 86, 82});
            JsonParserUtil.getInt(key, json);
            // name and url are read under literal keys, unlike the other fields.
            this.name = JsonParserUtil.getString("name", json);
            this.url = JsonParserUtil.getString("url", json);
            this.width = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44309, 102, 125, 122, 98, 70, 97, 116, 103, 97, 65, 124, 120, 112}), json);
            this.height = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{17321, 218, 193, 198, 222, 236, 199, 205, 253, 192, 196, 204}), json);
            this.duration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{30205, 137, 143, 156, 147, 142, 141, 156, 143, 152, 147, 158, 132}), json);
            JsonParserUtil.getInt(key, json);
            this.count = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{61439, 146, 158, 140, 148, 179, 158, 134, 154, 141, 188, 147, 150, 156, 148}), json, 0);
            JSONObject object = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{64880, 3, 21, 28, 22, 52, 21, 22, 25, 30, 21, 49, 2, 21, 17}), json);
            if (getPrimary() != null) {
                this.size = new AdSizeInfo2(object);
            }
        }
    }

    @Override
    public boolean isPlayable() {
        // Narrows the set to 1, 2 and 9, so codes such as 12 or 13, which the base isPlayableType
        // accepts, return false here.
        return getType() == 1 || getType() == 2 || getType() == 9;
    }

    public String getName() {
        return this.name;
    }

    /** The key the material is cached under: its URL. */
    public String getCacheKey() {
        return getUrl();
    }

    public String getUrl() {
        return this.url;
    }

    public int getHeight() {
        return this.height;
    }

    public int getCount() {
        return this.count;
    }

    public AdSizeInfo2 getSize() {
        return this.size;
    }

    public int getWidth() {
        return this.width;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * True only when both blocks exist, both pass isSizeValid, and the primary's scaled depth and
     * scaled max scale are each no greater than the size block's. Example: primary 3 and 4 against
     * size 5 and 4 returns true, while a primary scaled depth of 6 returns false.
     */
    public boolean fitsWithin() {
        AdSizeInfo2 container = getPrimary();
        AdSizeInfo2 size = getSize();

        return container != null && container.isSizeValid() && size != null && size.isSizeValid()
                && container.getScaledDepth() <= size.getScaledDepth()
                && container.getScaledMaxScale() <= size.getScaledMaxScale();
    }
}
