package com.vivo.mobilead.unified.base.touch;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/** What a dynamic (template) rendering of an ad may consult: the ad and its style tag ids. */
public class DynamicCondition {
    private AdInfo adInfo;
    private List<Integer> tagIds;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    /** Whether the ad's style carries the tag. */
    public boolean hasTag(int tagId) {
        return tagIds != null && tagIds.contains(tagId);
    }
}
