package com.bytedance.sdk.openadsdk.core.clickintercept;

import java.util.ArrayList;
import java.util.List;

/** The click filter of an ad: whether it is on, and the view ids it applies to. */
public class ClickConfig {
    private final boolean switchOn;
    private final List<Integer> viewIdList;

    public ClickConfig(boolean switchOn, List<Integer> viewIdList) {
        this.switchOn = switchOn;
        this.viewIdList = viewIdList != null ? viewIdList : new ArrayList<Integer>();
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public List<Integer> getViewIdList() {
        return viewIdList;
    }
}
