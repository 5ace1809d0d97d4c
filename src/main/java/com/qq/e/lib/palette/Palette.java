/*
 * Extracts a small set of representative colors from a bitmap and assigns one to each of several
 * named targets. Builder.generate downsamples the bitmap, optionally crops the pixel array to a
 * clip region, and hands the pixels and color filters to ColorCutQuantizer, whose swatches feed a
 * new Palette. The Palette constructor finds the most populous swatch. generateTargetSwatches then
 * scores every swatch against each target in list order, and exclusive targets block their pick
 * from later targets. The getters only read the resulting target-to-swatch map, which is empty
 * until generateTargetSwatches has run.
 */
package com.qq.e.lib.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.SparseBooleanArray;

import com.common.decrypt_string;
import com.qq.e.lib.color.ColorUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Palette {

    /**
     * Both the dominant-swatch search and target scoring walk this list in order, so earlier
     * entries win ties.
     */
    private final List<Swatch> swatches;
    private final List<Target> targets;

    /**
     * Fixed at construction. Its population is the divisor for every population score, so this
     * swatch itself scores a population ratio of 1.
     */
    private final Swatch dominantSwatch;

    /**
     * Colors claimed by exclusive targets during one generateTargetSwatches pass. The set is
     * cleared when the pass ends.
     */
    private final SparseBooleanArray usedColors;
    /**
     * A target maps to null when no swatch fell within its saturation and lightness ranges.
     */
    private final Map<Target, Swatch> targetSwatchMap;

    // Rejects colors that are almost white, almost black or yellowish brown.
    static final ColorFilter2 defaultFilter = new ColorFilter2() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !isNearWhite(hsl) && !isNearBlack(hsl) && !isYellowishBrown(hsl);
        }

        private boolean isYellowishBrown(float[] hsl) {
            // The first slot is hue and the second is saturation. For example, {20, 0.5, 0.4} is
            // rejected, while {20, 0.9, 0.4} passes because its saturation exceeds 0.82.
            return hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f;
        }

        private boolean isNearBlack(float[] hsl) {
            // The third slot is lightness. Both bounds are inclusive: 0.05 counts as near black,
            // 0.95 counts as near white.
            return hsl[2] <= 0.05f;
        }

        private boolean isNearWhite(float[] hsl) {
            return hsl[2] >= 0.95f;
        }
    };

    public static final class Builder {

        private final List<Swatch> swatches;
        private final Bitmap bitmap;

        private final List<Target> targets;

        /**
         * Handed to ColorCutQuantizer as its color count.
         */
        private int maxColorCount = 16;

        /**
         * scaleBitmap checks this budget first. maxDimension, which defaults to -1 and is then
         * off, is consulted only when this value is zero or negative.
         */
        private int maxPixelCount = 12544;
        private int maxDimension = -1;

        private final List<ColorFilter2> filters;

        /**
         * Optional crop in original-bitmap coordinates. generate rescales it in place when the
         * bitmap is downsampled.
         */
        private Rect clipRegion;

        /**
         * Rejects a null or recycled bitmap with IllegalArgumentException, then installs the
         * default filter and six default targets. The target order set here is the order in which
         * targets later claim swatches.
         */
        public Builder(Bitmap bitmap) {
            targets = new ArrayList<Target>();
            filters = new ArrayList<ColorFilter2>();

            filters.add(defaultFilter);

            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{41330, 48, 27, 6, 31, 19, 2, 82,
                        27, 1, 82, 28, 29, 6, 82, 4, 19, 30, 27, 22}));
            }

            this.bitmap = bitmap;
            this.swatches = null;

            targets.add(Target.MUTED);
            targets.add(Target.LIGHT_MUTED);
            targets.add(Target.DARK_VIBRANT);
            targets.add(Target.LIGHT_VIBRANT);
            targets.add(Target.DARK_MUTED);
            targets.add(Target.VIBRANT);
        }

        /**
         * Reads every pixel first, then copies the clip rows out of that full array, so the region
         * must lie inside the bitmap or arraycopy throws. Example: with left 10 and top 5 on a
         * 100-wide bitmap, row 0 starts at offset 5 × 100 + 10 = 510.
         */
        private int[] getPixelsInRegion(Bitmap bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int[] pixels = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            if (clipRegion == null) {
                return pixels;
            }

            int regionWidth = clipRegion.width();
            int regionHeight = clipRegion.height();
            int[] subsetPixels = new int[regionWidth * regionHeight];

            // Copy only the rows covered by the clip region
            for (int row = 0; row < regionHeight; row++) {
                int offset = ((row + clipRegion.top) * bitmapWidth) + clipRegion.left;
                System.arraycopy(pixels, offset, subsetPixels, (row * regionWidth), regionWidth);
            }

            return subsetPixels;
        }


        /**
         * Shrinks the bitmap so it holds about maxPixelCount pixels, keeping the aspect ratio, and
         * returns the same object when no scaling applies. Example: 1000 × 500 is 500000 pixels,
         * so the ratio is √(12544/500000) ≈ 0.1584 and the result is ceil(158.4) × ceil(79.2) =
         * 159 × 80.
         */
        private Bitmap scaleBitmap(Bitmap bitmap) {
            double scaleRatio = -1;

            if (maxPixelCount > 0) {
                int requestedSizePixels = bitmap.getWidth() * bitmap.getHeight();

                if (requestedSizePixels > maxPixelCount) {
                    // Square root because the same ratio shrinks both width and height, so the
                    // area shrinks by its square.
                    scaleRatio = Math.sqrt(maxPixelCount / (double) requestedSizePixels);
                }
            } else if (maxDimension > 0) {
                int maxDimensionPixels = Math.max(bitmap.getWidth(), bitmap.getHeight());

                if (maxDimensionPixels > maxDimension) {
                    scaleRatio = maxDimension / (double) maxDimensionPixels;
                }
            }

            // The -1 survives when the bitmap is already within the active limit.
            if (scaleRatio <= 0) {
                // No scaling needed
                return bitmap;
            }

            return Bitmap.createScaledBitmap(bitmap,
                    (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                    (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                    false);
        }

        public Palette generate() {
            final List<Swatch> swatches;
            if (bitmap != null) {
                final Bitmap bitmap = scaleBitmap(this.bitmap);

                // Scale the clip region along with the bitmap
                Rect region = clipRegion;
                // Compared by identity: a different object means scaling happened, so the clip
                // region must move into the new coordinates.
                if (bitmap != this.bitmap && region != null) {
                    double scale = (double) bitmap.getWidth() / this.bitmap.getWidth();
                    // Floor on the near edges and ceil on the far edges widen the region rather
                    // than cut it, and the far edges are clamped to the scaled size. The values
                    // overwrite the builder's own Rect.
                    region.left = (int) Math.floor(region.left * scale);
                    region.top = (int) Math.floor(region.top * scale);
                    region.right = Math.min((int) Math.ceil(region.right * scale), bitmap.getWidth());
                    region.bottom = Math.min((int) Math.ceil(region.bottom * scale), bitmap.getHeight());
                }

                final int[] pixels = getPixelsInRegion(bitmap);
                final int colorCount = maxColorCount;

                ColorFilter2[] filterArray = null;
                if (!filters.isEmpty()) {
                    filterArray = filters.toArray(new ColorFilter2[filters.size()]);
                }

                // The quantizer takes the extracted int array, which is why the scaled bitmap can
                // be recycled right after this.
                final ColorCutQuantizer quantizer = new ColorCutQuantizer(
                        pixels,
                        colorCount,
                        filterArray
                );

                // The scaled copy is no longer needed
                if (bitmap != this.bitmap) {
                    // Only a bitmap created by scaleBitmap is recycled. The caller's bitmap stays
                    // usable.
                    bitmap.recycle();
                }

                swatches = quantizer.getQuantizedColors();
            } else {
                swatches = this.swatches;
                if (swatches == null) {
                    throw new AssertionError();
                }
            }

            // Target swatches are generated before the palette is returned; without that step
            // every target getter would yield null.
            final Palette palette = new Palette(swatches, targets);
            palette.generateTargetSwatches();
            return palette;
        }
    }

    /**
     * defaultFilter shows the contract: an implementation gets the packed color and its HSL values
     * and returns false to reject the color.
     */
    public interface ColorFilter2 {
        boolean isAllowed(int rgb, float[] hsl);
    }

    /**
     * One quantized color and the number of pixels it stands for. Text colors are computed on
     * first request and then cached.
     */
    public static final class Swatch {
        private final int rgb;
        private final int population;

        private final int red, green, blue;

        private boolean textColorsGenerated;

        private int bodyTextColor;
        private int titleTextColor;

        private float[] hsl;

        /**
         * Construct a new {@link Swatch} instance.
         *
         * @param population the number of pixels represented by this swatch
         */
        public Swatch(int color, int population) {
            this.red = Color.red(color);
            this.green = Color.green(color);
            this.blue = Color.blue(color);
            this.rgb = color;
            this.population = population;
        }

        // Prefers white text, then black text, then mixes them per text size.
        private void generateTextColors() {
            if (!textColorsGenerated) {
                int bodyTextColor = ColorUtils2.calculateMinimumAlpha(Color.WHITE, rgb, 4.5f);
                int titleTextColor = ColorUtils2.calculateMinimumAlpha(Color.WHITE, rgb, 3.0f);

                // A result of -1 is treated as failure. White is used only when both text sizes
                // can be white.
                if (bodyTextColor != -1 && titleTextColor != -1) {
                    this.bodyTextColor = ColorUtils2.setAlphaComponent(Color.WHITE, bodyTextColor);
                    this.titleTextColor = ColorUtils2.setAlphaComponent(Color.WHITE, titleTextColor);
                } else {
                    int darkBodyTextColor = ColorUtils2.calculateMinimumAlpha(Color.BLACK, rgb, 4.5f);
                    int darkTitleTextColor = ColorUtils2.calculateMinimumAlpha(Color.BLACK, rgb, 3.0f);

                    // Black is tried for both sizes once white has failed for at least one size.
                    if (darkBodyTextColor != -1 && darkTitleTextColor != -1) {
                        this.bodyTextColor = ColorUtils2.setAlphaComponent(Color.BLACK, darkBodyTextColor);
                        this.titleTextColor = ColorUtils2.setAlphaComponent(Color.BLACK, darkTitleTextColor);
                    } else {
                        // Neither color works for both sizes, so each size chooses on its own:
                        // white if its white alpha exists, otherwise black.
                        this.bodyTextColor = (bodyTextColor != -1)
                                ? ColorUtils2.setAlphaComponent(Color.WHITE, bodyTextColor)
                                : ColorUtils2.setAlphaComponent(Color.BLACK, darkBodyTextColor);
                        this.titleTextColor = (titleTextColor != -1)
                                ? ColorUtils2.setAlphaComponent(Color.WHITE, titleTextColor)
                                : ColorUtils2.setAlphaComponent(Color.BLACK, darkTitleTextColor);
                    }
                }
                textColorsGenerated = true;
            }
        }

        public int getBodyTextColor() {
            generateTextColors();
            return bodyTextColor;
        }

        /**
         * Reuses one array per swatch but refills it from the channels on every call, so a
         * caller's edits to the returned array are overwritten by the next call.
         */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
            }
            ColorUtils2.rgbToHsl(red, green, blue, hsl);
            return hsl;
        }

        public int getPopulation() {
            return population;
        }

        public int getRgb() {
            return rgb;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final Swatch swatch = (Swatch) o;
            // Two swatches are equal when both color and population match; hashCode combines the
            // same two fields.
            return !(population != swatch.population || rgb != swatch.rgb);
        }

        public int getTitleTextColor() {
            generateTextColors();
            return titleTextColor;
        }

        @Override
        public int hashCode() {
            return 31 * rgb + population;
        }

        @Override
        public String toString() {
            // Calls getHsl and both text color getters, so printing a swatch also triggers the
            // lazy text color computation.
            return new StringBuilder(Swatch.class.getSimpleName())
                    .append(decrypt_string.decrypt(new int[]{56896, 96, 27, 18, 7, 2, 122, 96, 99}))
                    .append(Integer.toHexString(getRgb()))
                    .append(']')

                    .append(decrypt_string.decrypt(new int[]{15889, 49, 74, 89, 66, 93, 43, 49}))
                    .append(Arrays.toString(getHsl()))
                    .append(']')

                    .append(decrypt_string.decrypt(new int[]{40922, 250, 129, 138, 181, 170, 175, 182, 187, 174, 179,
                            181, 180, 224, 250}))
                    .append(population)
                    .append(']')

                    .append(decrypt_string.decrypt(new int[]{7016, 72, 51, 60, 1, 28, 4, 13, 72, 60, 13, 16, 28, 82,
                            72, 75}))
                    .append(Integer.toHexString(getTitleTextColor()))
                    .append(']')

                    .append(decrypt_string.decrypt(new int[]{62353, 177, 202, 211, 254, 245, 232, 177, 197, 244, 233,
                            229, 171, 177, 178}))
                    .append(Integer.toHexString(getBodyTextColor()))
                    .append(']')
                    .toString();
        }
    }

    Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;

        this.usedColors = new SparseBooleanArray();
        this.targetSwatchMap = new ArrayMap<Target, Swatch>();

        // The dominant swatch is found before any scoring because score divides by its population.
        this.dominantSwatch = findDominantSwatch();
    }

    // Weighted closeness of the swatch to the target's saturation, lightness and population.
    private float score(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();

        final Swatch dominant = dominantSwatch;
        // Falls back to 1 when there is no dominant swatch, which happens only when the list is
        // empty.
        final int dominantSwatchPopulation = (dominant != null) ? dominant.getPopulation() : 1;

        // Each term counts only when its weight is positive. Example: weight 0.5, target
        // saturation 1.0 and swatch saturation 0.8 give 0.5 × (1 − 0.2) = 0.4.
        float saturationScore = target.getSaturationWeight() > 0
                ? (target.getSaturationWeight() * (1f - Math.abs(hsl[1] - target.getTargetSaturation())))
                : 0;

        float luminanceScore = target.getLightnessWeight() > 0
                ? target.getLightnessWeight() * (1f - Math.abs(hsl[2] - target.getTargetLightness()))
                : 0;

        // Population is taken relative to the dominant swatch. With a dominant population of 400,
        // a swatch of 100 contributes a quarter of the weight.
        float populationScore = target.getPopulationWeight() > 0
                ? (target.getPopulationWeight() * (swatch.getPopulation() / (float) dominantSwatchPopulation))
                : 0;

        return saturationScore + luminanceScore + populationScore;
    }

    /**
     * The strict comparison keeps the first of equally populous swatches. Returns null for an
     * empty list.
     */
    private Swatch findDominantSwatch() {
        int maxPop = Integer.MIN_VALUE;
        Swatch maxSwatch = null;
        for (int i = 0, count = swatches.size(); i < count; i++) {
            final Swatch swatch = swatches.get(i);
            if (swatch.getPopulation() > maxPop) {
                maxSwatch = swatch;
                maxPop = swatch.getPopulation();
            }
        }
        return maxSwatch;
    }

    private Swatch selectAndMarkSwatch(Target target) {
        Swatch best = findBestSwatch(target);
        // Only exclusive targets mark their pick, and a marked color is no longer available to
        // targets that come later in generateTargetSwatches order.
        if (best != null && target.isExclusive()) {
            usedColors.append(best.getRgb(), true);
        }
        return best;
    }

    private Swatch findBestSwatch(Target target) {
        float maxScore = 0;
        Swatch maxScoreSwatch = null;
        for (int i = 0, count = swatches.size(); i < count; i++) {
            final Swatch swatch = swatches.get(i);
            if (isValidCandidate(swatch, target)) {
                final float score = score(swatch, target);
                // The null check accepts the first valid candidate whatever its score, so a target
                // with any candidate always gets one. A later swatch replaces it only with a
                // strictly higher score.
                if (maxScoreSwatch == null || score > maxScore) {
                    maxScoreSwatch = swatch;
                    maxScore = score;
                }
            }
        }
        return maxScoreSwatch;
    }

    private boolean isValidCandidate(Swatch swatch, Target target) {
        float[] hsl = swatch.getHsl();
        // All four bounds are inclusive, and a color already claimed by an exclusive target is
        // excluded.
        if (hsl[1] >= target.getMinimumSaturation() && hsl[1] <= target.getMaximumSaturation()
                && hsl[2] >= target.getMinimumLightness() && hsl[2] <= target.getMaximumLightness()
                && !usedColors.get(swatch.getRgb())) {
            return true;
        } else {
            return false;
        }
    }

    void generateTargetSwatches() {
        final int targetCount = targets.size();
        for (int i = 0; i < targetCount; i++) {
            final Target target = targets.get(i);
            // normalizeWeights runs before selection so that score reads the updated weights.
            target.normalizeWeights();
            targetSwatchMap.put(target, selectAndMarkSwatch(target));
        }
        // Clearing the set lets a later pass start with no colors claimed.
        usedColors.clear();
    }

    public Swatch getVibrantSwatch() {
        return getSwatchForTarget(Target.VIBRANT);
    }

    public Swatch getSwatchForTarget(Target target) {
        // Returns null for a target that is not in the list or that had no valid candidate.
        return targetSwatchMap.get(target);
    }

    public Swatch getDarkVibrantSwatch() {
        return getSwatchForTarget(Target.DARK_VIBRANT);
    }

    public Swatch getLightVibrantSwatch() {
        return getSwatchForTarget(Target.LIGHT_VIBRANT);
    }

    public Swatch getMutedSwatch() {
        return getSwatchForTarget(Target.MUTED);
    }

    public Swatch getDarkMutedSwatch() {
        return getSwatchForTarget(Target.DARK_MUTED);
    }

    public Swatch getLightMutedSwatch() {
        return getSwatchForTarget(Target.LIGHT_MUTED);
    }

}
