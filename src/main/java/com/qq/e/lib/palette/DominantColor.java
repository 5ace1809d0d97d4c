package com.qq.e.lib.palette;

import android.graphics.Bitmap;

/**
 * The colour that stands for an image: one of its palette swatches.
 */
public final class DominantColor {
    private DominantColor() {
    }

    /**
     * swatch picks the palette target: 0 vibrant, 1 dark vibrant, 2 light vibrant, 3 muted,
     * 4 dark muted, 5 light muted (out of range counts as 0). When that target found no colour the
     * first target in this order that did is used; with none, 0 (transparent).
     */
    public static int calculate(Bitmap bitmap, int swatch) {
        Palette palette = new Palette.Builder(bitmap).generate();
        Palette.Swatch[] order = {
                palette.getVibrantSwatch(), palette.getDarkVibrantSwatch(), palette.getLightVibrantSwatch(),
                palette.getMutedSwatch(), palette.getDarkMutedSwatch(), palette.getLightMutedSwatch()
        };
        int index = swatch >= 0 && swatch < order.length ? swatch : 0;
        if (order[index] != null) return order[index].getRgb();
        for (Palette.Swatch s : order) {
            if (s != null) return s.getRgb();
        }
        return 0;
    }
}
