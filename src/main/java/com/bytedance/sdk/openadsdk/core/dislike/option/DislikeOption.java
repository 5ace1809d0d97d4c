/*
 * Represents one dislike choice with a name, a title, a selected flag and an optional nested list
 * of sub-options, and converts it from and to JSON. parseOption builds an option recursively,
 * keeping only valid sub-options. toJsonObject writes it back, omitting invalid entries. An option
 * counts as valid only when both its name and its title are non-empty.
 */
package com.bytedance.sdk.openadsdk.core.dislike.option;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.model.feedback.dislike.DislikeItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DislikeOption extends DislikeItem {

    private String name;
    private String title;
    private boolean selected;
    /**
     * Stays null until addSubOption first receives a non-null item, so getSubOptions can return
     * null.
     */
    private List<DislikeItem> subOptions;

    public DislikeOption(String name, String title) {
        super(null);
        this.name = name;
        this.title = title;
    }

    public DislikeOption() {
        super(null);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<DislikeItem> getSubOptions() {
        return subOptions;
    }

    @Override
    public void addSubOption(DislikeItem option) {
        if (option == null) {
            return;
        }
        if (subOptions == null) {
            subOptions = new ArrayList<>();
        }
        subOptions.add(option);
    }

    @Override
    public boolean isValid() {
        // This check is used both to filter parsed sub-options and to refuse serializing an
        // option.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(title) ;
    }

    @Override
    public boolean hasSubOptions(){
        return subOptions != null && !subOptions.isEmpty();
    }

    /**
     * Returns null for null input or when anything throws. Otherwise it returns the option even
     * when the option itself is invalid, leaving that check to callers such as DislikeGroup.
     */
    public static DislikeOption parseOption(JSONObject json){
        if (json == null) {
            return null;
        }
        try {
            DislikeOption option = new DislikeOption();
            option.setName(json.optString(
                    decrypt_string.decrypt(new int[] { 26727, 14, 3 })));
            option.setTitle(json.optString(
                    decrypt_string.decrypt(new int[] { 59086, 160, 175, 163, 171 })));
            // optBoolean gives false when the key is missing or its value cannot be read as a
            // boolean.
            option.setSelected(json.optBoolean(
                    decrypt_string.decrypt(new int[] { 65398, 31, 5, 41, 5, 19, 26, 19, 21, 2, 19, 18 })));
            JSONArray subOptions = json.optJSONArray(
                    decrypt_string.decrypt(new int[] { 49113, 182, 169, 173, 176, 182, 183, 170 }));
            if (subOptions != null && subOptions.length() > 0) {
                for (int i = 0; i < subOptions.length(); i++) {
                    JSONObject subItem = subOptions.optJSONObject(i);
                    // Recurses for each entry. A non-object entry gives null and an invalid child
                    // is skipped, so a bad child is dropped without affecting its siblings.
                    DislikeOption subOption = parseOption(subItem);
                    if (subOption != null && subOption.isValid()) {
                        option.addSubOption(subOption);
                    }
                }
            }
            return option;
        }catch (Throwable th){
            return null;
        }
    }
    /**
     * Returns null for an invalid option or on any error. Parent options and DislikeGroup both
     * skip a null result.
     */
    public JSONObject toJsonObject() {
        if (!isValid()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string
                    .decrypt(new int[] { 47116, 101, 104 }), getName());
            json.put(decrypt_string
                    .decrypt(new int[] { 54680, 246, 249, 245, 253 }), getTitle());
            json.put(decrypt_string
                    .decrypt(new int[] { 55351, 94, 68, 104, 68, 82, 91, 82, 84, 67, 82, 83 }), isSelected());
            if (hasSubOptions()) {
                JSONArray subOptionsArray = new JSONArray();
                // Only DislikeOption children are serialized, and other DislikeItem types in the
                // list are left out.
                for (DislikeItem subOption : getSubOptions()) {
                    if (subOption instanceof DislikeOption) {
                        JSONObject subJson = ((DislikeOption) subOption).toJsonObject();
                        if (subJson != null) {
                            subOptionsArray.put(subJson);
                        }
                    }
                }
                // The sub-option key is written only when at least one child serialized. An option
                // whose children are all invalid therefore looks like one without sub-options.
                if (subOptionsArray.length() > 0) {
                    json.put(decrypt_string.decrypt(new int[] { 31720, 135, 152, 156, 129, 135, 134, 155 }), subOptionsArray);
                }
            }
            return json;
        } catch (Throwable th) {
            return null;
        }
    }

}
