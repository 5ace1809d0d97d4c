/*
 * Holds a set of string fields shared by info records and converts them to and from a string map.
 * fillMap writes each non-empty field under a key produced by decrypt_string.decrypt, and
 * parseInto reads keys back through the setters. A map from one can be passed to the other only as
 * far as their decrypted keys agree. Tags travel as one joined string built by joinTags and split
 * again by splitTags. getContent and getDescription look up another record through InfoManager
 * when refId is set, so their results depend on what has been registered there.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Map;

public class BaseInfo {
    protected String appName;
    protected String userId;
    protected String displayName;
    protected String icon;
    protected String title;
    protected String content;

    protected String desc;
    protected String extra;

    /**
     * When refId is set, getContent and getDescription use it as a key into InfoManager and prefer
     * that record's values over this one's.
     */
    protected String refId;
    protected String type;
    protected String source;
    protected String category;
    protected ArrayList<String> tags;


    /**
     * Adds only non-empty fields, so a null or empty field leaves no entry rather than an empty
     * value. Entries already in the map under the same keys are overwritten. The map must be
     * non-null and writable.
     */
    protected void fillMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(appName)) {
            map.put(decrypt_string.decrypt(new int[]{6282, 229, 250, 239, 228, 195, 238}), appName);
        }
        if (!TextUtils.isEmpty(refId)) {
            map.put(decrypt_string.decrypt(new int[]{6862, 190, 175, 188, 171, 160, 186, 129, 190, 171, 160, 135, 170}), refId);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put(decrypt_string.decrypt(new int[]{46662, 51, 51, 47, 34}), userId);
        }
        if (!TextUtils.isEmpty(displayName)) {
            map.put(decrypt_string.decrypt(new int[]{43761, 132, 130, 148, 131, 184, 149}), displayName);
        }
        if (!TextUtils.isEmpty(desc)) {
            map.put(decrypt_string.decrypt(new int[]{35521, 160, 180, 181, 169, 149, 174, 170, 164, 175}), desc);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put(decrypt_string.decrypt(new int[]{10971, 168, 176}), title);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put(decrypt_string.decrypt(new int[]{51220, 97, 103, 113, 102, 90, 117, 121, 113}), content);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put(decrypt_string.decrypt(new int[]{22276, 116, 115, 96}), type);
        }
        if (!TextUtils.isEmpty(icon)) {
            map.put(decrypt_string.decrypt(new int[]{6794, 228, 227, 233, 225, 196, 235, 231, 239}), icon);
        }
        if (!TextUtils.isEmpty(source)) {
            map.put(decrypt_string.decrypt(new int[]{52016, 96, 88, 95, 94, 85, 126, 69, 93}), source);
        }
        if (!TextUtils.isEmpty(category)) {
            map.put(decrypt_string.decrypt(new int[]{52242, 119, 127, 115, 123, 126}), category);
        }

        // Tags go in as one string: null, an empty list or a list of only empty tags gives no
        // entry.
        String value = joinTags(tags);
        if (!TextUtils.isEmpty(value)) {
            map.put(decrypt_string.decrypt(new int[]{57358, 127, 123, 107, 125, 122, 103, 97, 96, 125}), value);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put(decrypt_string.decrypt(new int[]{32653, 226, 253, 232, 227, 249, 226, 230, 232, 227}), extra);
        }

    }

    /**
     * Appends the separator after every non-empty tag, including the last, so tags a and b give a,
     * separator, b, separator. Returns null for a null or empty list, and an empty string when
     * every tag is empty.
     */
    private static String joinTags(ArrayList<String> tags) {
        if(tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for(String t : tags) {
                if (!TextUtils.isEmpty(t)) {
                    sb.append(t);

                    sb.append(decrypt_string.decrypt(new int[]{21442,231,249}));
                }
            }
            return sb.toString();
        }

        return null;
    }
    /**
     * String.split treats the decrypted separator as a regular expression. Only non-empty pieces
     * are kept, so a trailing separator adds nothing. Returns null for null or empty input, and an
     * empty list when every piece is empty.
     */
    private static ArrayList<String> splitTags(String tagsText) {
        if (TextUtils.isEmpty(tagsText)) {
            return null;
        }
        ArrayList<String> array = new ArrayList<>();
        String jsonTag = decrypt_string.decrypt(new int[]{30516,17,15});
        String[] strs = tagsText.split(jsonTag);
        if(strs != null && strs.length > 0){
            for(String s : strs) {
                if (!TextUtils.isEmpty(s)) {
                    array.add(s);
                }
            }
        }
        return array;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Follows refId to the record registered in InfoManager and returns that record's getContent,
     * which may itself follow a further refId. This record's own content is used only when refId
     * is empty or nothing is registered under it. A registered record with empty content still
     * wins.
     */
    public String getContent() {
        if (!TextUtils.isEmpty(refId)) {
            BaseInfo info = InfoManager.getInstance().getInfo(refId);
            if (info != null) {
                return info.getContent();
            }
        }
        return content;
    }

    /**
     * Unlike getContent, a referenced record is used only when its own desc is non-empty, and its
     * refId is not followed further. Otherwise this record's desc is returned.
     */
    public String getDescription() {
        if (!TextUtils.isEmpty(refId)) {
            BaseInfo info = InfoManager.getInstance().getInfo(refId);
            if (info != null) {
                String infoDesc = info.getDesc();
                if (!TextUtils.isEmpty(infoDesc)) {
                    return infoDesc;
                }
            }
        }
        return desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAppName() {
        return appName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Null or empty titles are ignored, so an earlier title is kept.
     */
    public  void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * Returns source when it is non-empty, otherwise the resolved getContent; the title field is
     * not read here.
     */
    public String getTitle() {
        String specialTitle = source;
        if(!TextUtils.isEmpty(specialTitle)) {
            return specialTitle;
        }
        return getContent();
    }

    public String getRefId() {
        return refId;
    }

    /**
     * Copies map values into model through its setters, touching only fields whose key has a
     * non-empty value. Fields already set on model therefore survive when their key is absent. A
     * null or empty map leaves model unchanged.
     */
    public static void parseInto(Map<String, String> map, BaseInfo model) {
        if (map == null || map.size() <= 0) {
            return;
        }
        String value = map.get(decrypt_string.decrypt(new int[]{59377, 158, 129, 148, 159, 184, 149}));
        if (!TextUtils.isEmpty(value)) {
            model.setAppName(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{64353, 17, 0, 19, 4, 15, 21, 46, 17, 4, 15, 40, 5}));
        if (!TextUtils.isEmpty(value)) {
            model.setRefId(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{46987, 254, 254, 226, 239}));
        if (!TextUtils.isEmpty(value)) {
            model.setUserId(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{37271, 226, 228, 242, 229, 222, 243}));
        if (!TextUtils.isEmpty(value)) {
            model.setDisplayName(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{46168, 57, 45, 44, 48, 12, 55, 51, 61, 54}));
        if (!TextUtils.isEmpty(value)) {
            model.setDesc(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{6271, 12, 20}));
        if (!TextUtils.isEmpty(value)) {
            model.setTitle(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{51205, 112, 118, 96, 119, 75, 100, 104, 96}));
        if (!TextUtils.isEmpty(value)) {
            model.setContent(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{22731, 187, 188, 175}));
        if (!TextUtils.isEmpty(value)) {
            model.setType(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{20666, 212, 211, 217, 209, 244, 219, 215, 223}));
        if (!TextUtils.isEmpty(value)) {
            model.setIcon(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{7530, 58, 2, 5, 4, 15, 36, 31, 7}));
        if (!TextUtils.isEmpty(value)) {
            model.setSource(value);
        }
        value = map.get(decrypt_string.decrypt(new int[]{21772, 105, 97, 109, 101, 96}));
        if (!TextUtils.isEmpty(value)) {
            model.setCategory(value);
        }
        // Tags replace the model's list only when splitting yields at least one piece.
        value = map.get(decrypt_string.decrypt(new int[]{51017, 56, 60, 44, 58, 61, 32, 38, 39, 58}));
        if (!TextUtils.isEmpty(value)) {
            ArrayList<String> array = splitTags(value);
            if (array != null && array.size() > 0) {
                model.setTags(array);
            }
        }
        value = map.get(decrypt_string.decrypt(new int[]{1613, 34, 61, 40, 35, 57, 34, 38, 40, 35}));
        if (!TextUtils.isEmpty(value)) {
            model.setExtra(value);
        }
    }
}
