package com.qq.e.comm.plugin.download.confirm;

/**
 * Hears what happens to a download confirmation dialog. Dialogs report under onShowResult and
 * onDismiss, which hand on to onShown/onShow and onHidden; all are empty by default, and
 * onConfirm answers whether the dialog may close (true unless overridden).
 */
public interface AdCallback {
    default void onShowResult(boolean shown) {
        onShown(shown);
    }

    default void onShown(boolean shown) {
        onShow(shown);
    }

    default void onShow(boolean shown) {
    }

    default boolean onConfirm() {
        return true;
    }

    default void onCancel() {
    }

    default void onDismiss(boolean confirmed) {
        onHidden(confirmed);
    }

    default void onHidden(boolean confirmed) {
    }

    // The dialogs' other names: onResult for onShowResult, onDismissed for onDismiss.
    default void onResult(boolean shown) {
        onShowResult(shown);
    }

    default void onDismissed(boolean confirmed) {
        onDismiss(confirmed);
    }
}
