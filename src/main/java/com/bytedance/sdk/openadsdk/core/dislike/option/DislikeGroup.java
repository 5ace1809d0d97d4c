/*
 * Builds one group of dislike options from a JSON object, keeping only the options that parse as
 * valid. A caller-supplied default option is appended when no parsed option shares its name. The
 * group also keeps a filter mode, a personalization flag and two URL strings read from the same
 * object, plus a reason and a tag that callers set later. writeToJson writes the mode, the options
 * and the personalization flag into a given object.
 */
package com.bytedance.sdk.openadsdk.core.dislike.option;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.model.feedback.dislike.DislikeItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DislikeGroup {

    /**
     * Insertion order is kept: parsed options come first in array order, then the default option
     * if it was appended.
     */
    private final List<DislikeItem> options = new ArrayList<>();
    private String reason;
    private String dislikeTag;
    private final int filterMode;
    private final boolean personalized;
    private final String privacyUrl;
    private final String permissionUrl;

    public DislikeGroup(JSONObject json, DislikeOption defaultOption) {
        int type = json.optInt(decrypt_string
                .decrypt(new int[] { 26111, 155, 150, 140, 147, 150, 148, 154, 160, 156, 144, 145, 139, 141, 144, 147 }),
                0);
        this.filterMode = type;
        this.personalized = json.optBoolean(decrypt_string
                .decrypt(new int[] { 14852, 103, 104, 107, 119, 97, 91, 107, 106, 91, 96, 109, 119, 104, 109, 111, 97 }),
                false);
        // Without a default option, a fixed fallback name is compared instead, and nothing is
        // appended.
        String defaultName = defaultOption != null ? defaultOption.getName()
                : decrypt_string.decrypt(new int[] { 31565 });
        JSONArray arr = json
                .optJSONArray(decrypt_string.decrypt(new int[] { 7326, 248, 247, 242, 234, 251, 236, 193, 233, 241, 236, 250, 237 }));
        boolean defaultOptionExists = false;
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject subOptionJson = arr.optJSONObject(i);
                DislikeOption option = DislikeOption.parseOption(subOptionJson);
                // Options with an empty name or title are dropped. So are array entries that are
                // not JSON objects, since optJSONObject yields null for them and parseOption then
                // returns null.
                if (option != null && option.isValid()) {
                    this.options.add(option);
                    if (!defaultOptionExists) {
                        // TextUtils.equals compares null-safely, and once a match is found the
                        // flag stays true. Example: a default named X with parsed names A and X
                        // means the default is not appended.
                        defaultOptionExists = TextUtils.equals(option.getName(), defaultName);
                    }
                }
            }
        }
        // the default option is appended only when no parsed option has the same name
        if (defaultOption != null && !defaultOptionExists) {
            this.options.add(defaultOption);
        }
        // optString gives an empty string, not null, when the key is missing.
        this.privacyUrl = json.optString(
                decrypt_string.decrypt(new int[] { 12611, 34, 39, 28, 42, 39 }));
        this.permissionUrl = json.optString(
                decrypt_string.decrypt(new int[] { 49281, 228, 249, 245 }));
    }

    /**
     * Only the mode, the options and the personalization flag are written. The URLs, reason and
     * tag are left out.
     */
    public void writeToJson(JSONObject json) throws JSONException {
        int modeInt = filterMode;
        json.put(decrypt_string
                .decrypt(new int[] { 2633, 45, 32, 58, 37, 32, 34, 44, 22, 42, 38, 39, 61, 59, 38, 37 }),
                modeInt);
        JSONArray array = getOptionsJson();
        json.put(decrypt_string
                .decrypt(new int[] { 35698, 20, 27, 30, 6, 23, 0, 45, 5, 29, 0, 22, 1 }),
                array);
        boolean isPersonalized = getPersonalized();
        json.put(decrypt_string
                .decrypt(new int[] { 16289, 194, 205, 206, 210, 196, 254, 206, 207, 254, 197, 200, 210, 205, 200, 202, 196 }),
                isPersonalized);
    }

    /** A group is shown only when it has options. */
    public boolean isValid() {
        return !options.isEmpty();
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter the group.
     */
    public List<DislikeItem> getOptions() {
        return options;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    /**
     * Only the exact value 1 counts. The default 0 and every other value give false.
     */
    public boolean isFilterMode() {
        return filterMode == 1;
    }

    /**
     * Entries that are not DislikeOption instances are left out. So are those whose toJsonObject
     * returns null because they are invalid. As a result, this array can be shorter than
     * getOptions.
     */
    public JSONArray getOptionsJson() {
        JSONArray result = new JSONArray();
        if (options != null) {
            for (DislikeItem option : options) {
                if (option instanceof DislikeOption) {
                    JSONObject obj = ((DislikeOption) option).toJsonObject();
                    if (obj != null) {
                        result.put(obj);
                    }
                }
            }
        }
        return result;
    }

    public void setDislikeTag(String dislikeTag) {
        this.dislikeTag = dislikeTag;
    }

    public String getDislikeTag() {
        return dislikeTag;
    }

    public boolean getPersonalized() {
        return personalized;
    }

}
