package com.bytedance.sdk.openadsdk.core.interaction;

/** Where a click comes from: the click tag of the view and the page's source tag. */
public class ClickSource {
    private String clickTag;
    private String sourceTag;

    public ClickSource(String clickTag, String sourceTag) {
        this.clickTag = clickTag;
        this.sourceTag = sourceTag;
    }

    public String getClickTag() {
        return clickTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }
}
