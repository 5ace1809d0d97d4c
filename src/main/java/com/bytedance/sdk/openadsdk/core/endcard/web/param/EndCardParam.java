package com.bytedance.sdk.openadsdk.core.endcard.web.param;

/**
 * The end card's parameter object that the page's host injects ("end_card_param"); once the page
 * is built it attaches its own parameter object, which the host can then read back.
 */
public class EndCardParam {
    private EndCardParam attached;

    public void attach(EndCardParam param) {
        this.attached = param;
    }

    public EndCardParam getAttached() {
        return attached;
    }
}
