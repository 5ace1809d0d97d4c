package com.bytedance.sdk.openadsdk.core.dislike;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialogImpl;

/** Joins an ad (an AdModel) to the SDK's dislike dialog built for it. */
public final class DislikeViewHelper {
    private DislikeViewHelper() {
    }

    public static void attach(Context context, DislikeDialogImpl dialog, Object ad) {
        if (dialog != null) {
            dialog.setAd(ad);
        }
    }
}
