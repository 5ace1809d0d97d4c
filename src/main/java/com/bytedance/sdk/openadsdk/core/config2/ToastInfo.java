package com.bytedance.sdk.openadsdk.core.config2;

/**
 * A short message an ad shows as a toast.
 */
public class ToastInfo {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
