package com.bytedance.sdk.openadsdk.model.feedback.dislike;

import java.util.List;

import org.json.JSONObject;

/**
 * One entry of an ad's dislike (feedback) menu as the app sees it: a name, a title shown to the
 * user, a selected flag and optional nested entries.
 */
public abstract class DislikeItem {

    /** The JSON the entry came from, or null when it was built in code. */
    protected final JSONObject source;

    protected DislikeItem(JSONObject source) {
        this.source = source;
    }

    public abstract String getName();

    public abstract String getTitle();

    public abstract boolean isSelected();

    public abstract void setSelected(boolean selected);

    public abstract List<DislikeItem> getSubOptions();

    public abstract void addSubOption(DislikeItem option);

    public abstract boolean isValid();

    public abstract boolean hasSubOptions();
}
