package com.bytedance.sdk.openadsdk.core.interaction;

/** Extra facts about one click that the page adds: a text and data to report, and whether the click must match the ad's resource. */
public class ClickExtraInfo {
    private String extraText;
    private String extraData;
    private boolean forceMatch;

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isForceMatch() {
        return forceMatch;
    }

    public void setForceMatch(boolean forceMatch) {
        this.forceMatch = forceMatch;
    }
}
