package com.bytedance.sdk.openadsdk.core.dislike.util;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.dislike.option.DislikeGroup;

/**
 * Binds an ad's dislike options to a dialog the host made: the group is kept as the dialog
 * window's tag and, when corner radii are given, the window gets a rounded white background.
 */
public final class DislikeDialogBinder {
    private DislikeDialogBinder() {
    }

    public static void bind(DislikeGroup group, Dialog dialog, int[] corners) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        View decor = dialog.getWindow().getDecorView();
        decor.setTag(group);
        if (corners != null && corners.length > 0) {
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                float r = corners[Math.min(i, corners.length - 1)];
                radii[2 * i] = r;
                radii[2 * i + 1] = r;
            }
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            background.setCornerRadii(radii);
            dialog.getWindow().setBackgroundDrawable(background);
        }
    }
}
