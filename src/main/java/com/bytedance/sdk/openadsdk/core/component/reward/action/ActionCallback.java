package com.bytedance.sdk.openadsdk.core.component.reward.action;

/**
 * What a reward dialog step reports back to the page that opened it. Every method does nothing
 * by default, so callers override only the answers they handle (the pages call super on some).
 */
public abstract class ActionCallback {

    /** The dialog's confirm button was pressed. */
    public void onConfirm() {
    }

    /** The dialog's cancel button was pressed. */
    public void onCancel() {
    }

    /** The dialog's close control was pressed. */
    public void onClose() {
    }

    /** The dialog is on screen. */
    public void onShow() {
    }

    /** The user chose to go on to the next page. */
    public void onContinue() {
    }

    /** The step's reward was granted. */
    public void onSuccess() {
    }

    /** The step's reward was turned down. */
    public void onFailure() {
    }

    /** The step moved the reward progress to the given count. */
    public void onProgress(int count) {
    }
}
