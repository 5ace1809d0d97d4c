/*
 * Plain holder for an ad's id, name, tags, url, icon and description, with a toString that joins
 * them in that order.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import java.util.Arrays;

public class AdMetadata {
    public String id;
    public String name;
    public String[] tags;
    public String url;
    public String icon;
    public String description;

    /**
     * Arrays.toString prints null tags as "null" and otherwise a bracketed list; the other five
     * values are each put after a label string and followed by a single quote, with a closing
     * brace at the end.
     */
    @Override
    public String toString() {
        String id2 = id;
        String name1 = name;
        String tags1 = Arrays.toString(tags);
        String url2 = url;
        String icon2 = icon;
        String description2 = description;
        return decrypt_string.decrypt(new int[]{35659, 15, 59, 42, 13, 39, 36, 42, 63, 34, 37, 44, 17, 36, 37, 46, 48, 34, 38, 42, 44, 46, 30, 57, 39, 118, 108}) + id2 + '\'' +
                decrypt_string.decrypt(new int[]{32829, 17, 29, 83, 92, 80, 88, 0, 26}) + name1 + '\'' +
                decrypt_string.decrypt(new int[]{5951, 19, 31, 75, 94, 88, 76, 2}) + tags1 +
                decrypt_string.decrypt(new int[]{21589, 121, 117, 49, 60, 38, 54, 58, 32, 59, 33, 104, 114}) + url2 + '\'' +
                decrypt_string.decrypt(new int[]{60471, 27, 23, 71, 69, 94, 84, 82, 10, 16}) + icon2 + '\'' +
                decrypt_string.decrypt(new int[]{7948, 32, 44, 110, 121, 120, 120, 99, 98, 88, 116, 120, 49, 43}) + description2 + '\'' + '}';
    }

    public String getId() {
        return id;
    }
}
