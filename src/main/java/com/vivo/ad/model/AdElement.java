/*
 * Represents an ad extension element as a tree: each node has label, summary, content and tag
 * strings and an optional list of child nodes. The JSON constructor reads the strings and calls
 * itself on each object in a child array, so nested JSON becomes a matching tree of AdElement
 * nodes. The setters let callers build or edit nodes by hand, and tag is set only through setTag.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ad扩展元素
 */
public class AdElement implements Serializable {

    /**
     * Stays null, not empty, when the JSON has no child array or the array is empty, so callers
     * must check for null before iterating.
     */
    private ArrayList<AdElement> children;
    private String content;
    private String label;
    private String summary;
    private String tag;

    public AdElement() {
    }

    public void setChildren(ArrayList<AdElement> mChildren) {
        this.children = mChildren;
    }

    public ArrayList<AdElement> getChildren() {
        return this.children;
    }

    public String getContent() {
        return this.content;
    }

    public String getTag() {
        return this.tag;
    }

    public String getLabel() {
        return this.label;
    }

    public String getSummary() {
        return this.summary;
    }

    public AdElement(JSONObject element) {
        this.label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{20739, 106, 103}), element);
        this.summary = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{34906, 52, 59, 55, 63}), element);
        this.content = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{27193, 93, 92, 74, 90}), element);
        JSONArray childArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{10851, 0, 11, 10, 15, 7, 17, 6, 13}), element);
        // Children are built only for a non-empty array. Entries that are not JSON objects make
        // optJSONObject return null and are skipped, so [ {...}, 5, {...} ] gives two children. An
        // array with no objects at all leaves an empty list, not null.
        if (childArray != null && childArray.length() > 0) {
            this.children = new ArrayList<>();
            for (int i = 0; i < childArray.length(); i++) {
                JSONObject childElement = childArray.optJSONObject(i);
                if (childElement != null) {
                    this.children.add(new AdElement(childElement));
                }
            }
        }
    }

    public void setContent(String mContent) {
        this.content = mContent;
    }

    public void setTag(String mTag) {
        this.tag = mTag;
    }

    public void setLabel(String mLabel) {
        this.label = mLabel;
    }

    public void setSummary(String mSummary) {
        this.summary = mSummary;
    }
}
