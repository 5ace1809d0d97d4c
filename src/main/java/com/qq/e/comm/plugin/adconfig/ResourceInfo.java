/*
 * Holds one resource's id, name, title, description, size, path, URL, tag and cover, plus version,
 * developer and update time. The last three have only getters here. setTag is the one setter with
 * a rule: an empty or null tag is swapped for a fixed default, so getTag returns a non-empty value
 * after any setTag call. toString lists every field except version, developer and updateTime.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;

public class ResourceInfo {
    String id;
    String name;
    String title;
    String description;
    /**
     * Zero until setSize is called.
     */
    long size;
    String path;
    String url;
    /**
     * Null until setTag runs; the empty-check default applies only through setTag.
     */
    String tag;
    String cover;

    public String getId() {
        return id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getSize() {
        return size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(String tag) {
        // TextUtils.isEmpty treats null and "" the same, so both get the default.
        if (TextUtils.isEmpty(tag)) {
            tag = decrypt_string.decrypt(new int[]{51516, 17});
        }
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public String toString() {
        // The tag printed here is the stored value, which includes the default if setTag replaced
        // an empty input.
        return new StringBuilder(decrypt_string.decrypt(new int[]{8429, 172, 157, 157, 174, 133, 140, 131, 131, 136, 129, 164, 131, 139, 130, 150, 140, 157, 157, 163, 140, 128, 136, 208, 202})).append(this.id).append('\'').append(decrypt_string.decrypt(new int[]{23272, 196, 200, 137, 157, 156, 128, 135, 154, 166, 137, 133, 141, 213, 207})).append(this.name).append('\'').append(decrypt_string.decrypt(new int[]{60850, 158, 146, 194, 211, 209, 217, 211, 213, 215, 225, 219, 200, 215, 240, 203, 198, 215, 193, 143})).append(this.size).append(decrypt_string.decrypt(new int[]{16574, 146, 158, 206, 219, 204, 211, 215, 205, 205, 215, 209, 208, 205, 235, 204, 210, 131, 153})).append(this.path).append('\'').append(decrypt_string.decrypt(new int[]{41179, 247, 251, 171, 169, 178, 173, 186, 184, 162, 154, 188, 169, 190, 190, 182, 190, 181, 175, 230, 252})).append(this.url).append('\'').append(decrypt_string.decrypt(new int[]{62808, 116, 120, 46, 61, 42, 43, 49, 55, 54, 22, 57, 53, 61, 101, 127})).append(this.cover).append('\'').append(decrypt_string.decrypt(new int[]{23594, 6, 10, 78, 79, 89, 73, 88, 67, 90, 94, 67, 69, 68, 127, 88, 70, 23, 13})).append(this.title).append('\'').append(decrypt_string.decrypt(new int[]{46509, 129, 141, 196, 206, 221, 227, 216, 192, 207, 200, 223, 144, 138})).append(this.description).append('\'').append(decrypt_string.decrypt(new int[]{26757, 169, 165, 246, 240, 236, 241, 228, 231, 233, 224, 196, 226, 224, 184, 162})).append(this.tag).append("'}").toString();
    }

    // The app details the confirm dialog shows beside name and description.
    String version;
    String developer;
    String updateTime;

    public String getVersion() {
        return version;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
