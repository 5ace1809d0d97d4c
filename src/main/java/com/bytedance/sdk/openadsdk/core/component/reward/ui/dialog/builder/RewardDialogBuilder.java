package com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog.builder;

import com.bytedance.sdk.openadsdk.core.component.reward.action.ActionCallback;

/**
 * Builds and shows the "reward again" offer dialog: its title, description and button text, and
 * the callback its answers go to.
 */
public abstract class RewardDialogBuilder {

    protected String title;
    protected String desc;
    protected String buttonText;
    protected ActionCallback callback;

    public RewardDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public RewardDialogBuilder setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public RewardDialogBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public RewardDialogBuilder setCallback(ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the dialog; false when it could not be shown. */
    public abstract boolean show();
}
