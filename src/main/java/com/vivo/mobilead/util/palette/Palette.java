/*
 * Extracts representative colors from a bitmap. PaletteBuilder downsamples the bitmap and can crop
 * it to a clip region. It runs the pixels through a quantizer with the color filters and wraps
 * each quantized color and its pixel count as a Swatch. Palette records the most populous swatch
 * as dominant, then in generate scores every swatch against each target in list order. For each
 * target it keeps the highest scorer whose saturation and lightness fall in that target's ranges;
 * exclusive targets reserve their winner so later targets in the same pass skip it. build runs on
 * the calling thread; generateAsync runs it on a thread pool and hands the result to a listener.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.common.decrypt_string;
import com.qq.e.lib.color.ColorUtils2;
import com.qq.e.lib.palette.ColorCutQuantizer;
import com.qq.e.lib.palette.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Palette {
    /**
     * Rejects a color when any check matches: lightness at least 0.95, lightness at most 0.05, or
     * hue between 10 and 37 with saturation at most 0.82. For example hsl (20, 0.5, 0.6) is
     * rejected, while (20, 0.9, 0.6) passes because its saturation is above 0.82.
     */
    static final ColorFilter2 defaultFilter = new ColorFilter2() {

        private boolean isSkinToneHue(float[] hsl) {
            float h = hsl[0];
            float s = hsl[1];

            return h >= 10f && h <= 37f && s <= 0.82f;
        }

        private boolean isNearWhite(float[] hsl) {
            float l = hsl[2];
            return l >= 0.95f;
        }

        private boolean isNearBlack(float[] hsl) {
            float l = hsl[2];
            return l <= 0.05f;
        }

        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !isNearWhite(hsl) && !isNearBlack(hsl) && !isSkinToneHue(hsl);
        }
    };

    /**
     * Receives the result of generateAsync, which is null when build threw.
     */
    public interface GenerateListener {
        void onGenerated(Palette palette);
    }

    private final List<Swatch> swatches;
    private final List<Target> targets;
    /**
     * Keyed by the swatch's packed RGB int, not by hue; holds the colors claimed by exclusive
     * targets during the current generate pass.
     */
    private final SparseBooleanArray usedHues;
    /**
     * Filled by generate with each target's winning swatch, or null when no swatch falls inside
     * that target's ranges.
     */
    private final Map<Target, Swatch> targetSwatches;
    private final Swatch dominantSwatch;

    Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;

        this.usedHues = new SparseBooleanArray();
        this.targetSwatches = new HashMap<>();
        // Computed before generate can run, because scoreSwatch divides by the dominant swatch's
        // population.
        this.dominantSwatch = findDominantSwatch();
    }

    /**
     * Falls back to defaultColor only when there are no swatches, since findDominantSwatch returns
     * null just for an empty list.
     */
    public int getDominantColor(int defaultColor) {
        return dominantSwatch != null ? dominantSwatch.getRgb() : defaultColor;
    }

    void generate() {
        // Pick the best swatch for each target in order
        for (int i = 0, count = targets.size(); i < count; i++) {
            final Target target = targets.get(i);
            target.normalizeWeights();
            targetSwatches.put(target, generateScaledScoredSwatch(target));
        }
        // We now clear out the used hues
        usedHues.clear();
    }

    private Swatch generateScaledScoredSwatch(Target target) {
        // Generate a score for each color and return the swatch with the best score
        Swatch maxScoreSwatch = generateScoredScoredSwatch(target);
        // If the target is exclusive, mark the swatch's color as used
        if (maxScoreSwatch != null && target.isExclusive()) {
            // Once recorded, shouldBeScoredForTarget excludes swatches with this exact RGB value
            // from every later target in this pass.
            usedHues.append(maxScoreSwatch.getRgb(), true);
        }

        return maxScoreSwatch;
    }

    /**
     * Sums three weighted terms, skipping any whose weight is not positive. With target saturation
     * 1.0 and weight 0.24, a swatch at saturation 0.7 earns 0.24 × (1 − 0.3) = 0.168. With
     * population weight 0.24, a swatch of 50 pixels against a dominant of 200 adds 0.24 × 0.25 =
     * 0.06.
     */
    private float scoreSwatch(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();
        float saturationScore = 0;
        float luminanceScore = 0;
        float populationScore = 0;

        // The fallback of 1 avoids dividing by zero when there is no dominant swatch.
        final int maxPopulation = dominantSwatch != null ? dominantSwatch.getPopulation() : 1;

        if (target.getSaturationWeight() > 0) {
            saturationScore = target.getSaturationWeight() * (1f - Math.abs(hsl[1] - target.getTargetSaturation()));
        }
        if (target.getLightnessWeight() > 0) {
            luminanceScore = target.getLightnessWeight() * (1f - Math.abs(hsl[2] - target.getTargetLightness()));
        }
        if (target.getPopulationWeight() > 0) {
            populationScore = target.getPopulationWeight() * (swatch.getPopulation() / (float) maxPopulation);
        }

        return saturationScore + luminanceScore + populationScore;
    }

    /**
     * Linear scan over the swatches. The first eligible swatch is taken whatever its score, and
     * later ones replace it only with a strictly higher score, so ties keep the earlier swatch in
     * list order. Returns null when no swatch is eligible.
     */
    private Swatch generateScoredScoredSwatch(Target target) {
        float maxScore = 0;
        Swatch maxScoreSwatch = null;

        for (int i = 0, count = swatches.size(); i < count; i++) {
            final Swatch swatch = swatches.get(i);

            if (shouldBeScoredForTarget(swatch, target)) {
                final float score = scoreSwatch(swatch, target);

                if (maxScoreSwatch == null || score > maxScore) {
                    maxScoreSwatch = swatch;
                    maxScore = score;
                }
            }
        }
        return maxScoreSwatch;
    }

    private boolean shouldBeScoredForTarget(Swatch swatch, Target target) {
        //Check whether the HSL values are within the correct ranges, and this color hasn't
        // been used yet.
        final float hsl[] = swatch.getHsl();
        // Both range bounds are inclusive; index 1 is saturation and index 2 is lightness.
        return hsl[1] >= target.getMinimumSaturation() && hsl[1] <= target.getMaximumSaturation()
                && hsl[2] >= target.getMinimumLightness() && hsl[2] <= target.getMaximumLightness()
                && !usedHues.get(swatch.getRgb());
    }

    /**
     * Starting from Integer.MIN_VALUE means the first swatch is always taken. The strict
     * comparison keeps the earliest of equal populations, and an empty list yields null.
     */
    private Swatch findDominantSwatch() {
        int maxPop = Integer.MIN_VALUE;
        Swatch maxSwatch = null;

        for (int i = 0, count = swatches.size(); i < count; i++) {
            Swatch swatch = swatches.get(i);
            if (swatch.getPopulation() > maxPop) {
                maxSwatch = swatch;
                maxPop= swatch.getPopulation();
            }
        }

        return maxSwatch;
    }

    /**
     * Holds one quantized color and its pixel count. HSL values and the contrasting text colors
     * are derived from the stored channels only when asked for.
     */
    public static final class Swatch {
        private final int red, green, blue;
        private final int rgb;
        private final int population;
        /**
         * One array is reused: getHsl refills it on every call and returns the same instance.
         */
        private float[] hsl;

        /**
         * Guards populateTextColors so the contrast search runs at most once per swatch.
         */
        private boolean populated;

        private int bodyTextColor;
        private int titleTextColor;

        public Swatch(int color, int population) {
            this.red = Color.red(color);
            this.green = Color.green(color);
            this.blue = Color.blue(color);
            this.rgb = color;
            this.population = population;
        }

        /**
         * Tries white first. White is used for both roles when it reaches ratio 4.5 for titles and
         * 3.0 for bodies, which calculateMinimumAlpha reports by not returning −1. Otherwise black
         * is used when it reaches both ratios. Failing both, each role takes white if white worked
         * for that role and black if not. The chosen alpha is the minimum that still meets the
         * ratio.
         */
        private void populateTextColors() {
            if (!populated) {
                // First check white
                int lightBodyAlpha = ColorUtils2.calculateMinimumAlpha(Color.WHITE, rgb, 3.0f);
                int lightTitleAlpha = ColorUtils2.calculateMinimumAlpha(Color.WHITE, rgb, 4.5f);
                boolean hasLightBodyAlpha = lightBodyAlpha != -1;
                boolean hasLightTitleAlpha = lightTitleAlpha != -1;

                if (!hasLightBodyAlpha || !hasLightTitleAlpha) {
                    //If we don't have white, we just check black
                    int darkBodyAlpha = ColorUtils2.calculateMinimumAlpha(Color.BLACK, rgb, 3.0f);
                    int darkTitleAlpha = ColorUtils2.calculateMinimumAlpha(Color.BLACK, rgb, 4.5f);
                    boolean hasDarkBodyAlpha = darkBodyAlpha != -1;
                    boolean hasDarkTitleAlpha = darkTitleAlpha != -1;

                    if (!hasDarkBodyAlpha || !hasDarkTitleAlpha) {
                        //If neither works for both, use white where it works and black otherwise
                        titleTextColor = lightTitleAlpha != -1
                                ? ColorUtils2.setAlphaComponent(Color.WHITE, lightTitleAlpha)
                                : ColorUtils2.setAlphaComponent(Color.BLACK, darkTitleAlpha);
                        bodyTextColor = lightBodyAlpha != -1
                                ? ColorUtils2.setAlphaComponent(Color.WHITE, lightBodyAlpha)
                                : ColorUtils2.setAlphaComponent(Color.BLACK, darkBodyAlpha);
                        populated = true;
                        return;
                    }
                    titleTextColor = ColorUtils2.setAlphaComponent(Color.BLACK, darkTitleAlpha);
                    bodyTextColor = ColorUtils2.setAlphaComponent(Color.BLACK, darkBodyAlpha);
                    populated = true;
                    return;
                }
                titleTextColor = ColorUtils2.setAlphaComponent(Color.WHITE, lightTitleAlpha);
                bodyTextColor = ColorUtils2.setAlphaComponent(Color.WHITE, lightBodyAlpha);
                populated = true;
            }
        }

        public int getBodyTextColor() {
            populateTextColors();
            return bodyTextColor;
        }

        public int getTitleTextColor() {
            populateTextColors();
            return titleTextColor;
        }

        /**
         * Recomputed from red, green and blue on each call, overwriting whatever the previous
         * caller saw in the shared array.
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
        public String toString() {
            // Joins labels with the hex RGB, the HSL array, the population and both text colors.
            // Calling it triggers the text-color computation.
            return new StringBuilder(getClass().getSimpleName())
                    .append(decrypt_string.decrypt(new int[]{27522, 162, 217, 208, 197, 192, 184, 162, 161}))
                    .append(Integer.toHexString(getRgb()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{4369, 49, 74, 89, 66, 93, 43, 49}))
                    .append(Arrays.toString(getHsl()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{57789, 157, 230, 237, 210, 205, 200, 209, 220, 201, 212, 210, 211, 135, 157}))
                    .append(population)
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{8009, 105, 18, 29, 32, 61, 37, 44, 105, 29, 44, 49, 61, 115, 105, 106}))
                    .append(Integer.toHexString(getBodyTextColor()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{1900, 76, 55, 46, 3, 8, 21, 76, 56, 9, 20, 24, 86, 76, 79}))
                    .append(Integer.toHexString(getTitleTextColor()))
                    .append(']')
                    .toString();
        }

        /**
         * Equality uses only rgb and population; the lazily computed HSL and text colors play no
         * part.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Swatch swatch = (Swatch) o;
            return population == swatch.population && rgb == swatch.rgb;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal swatches hash alike.
            return 31 * rgb + population;
        }
    }

     /**
      * Collects bitmap, filters and targets, then turns them into a generated Palette. By default
      * it keeps 16 colors and a pixel budget of 12544; maxDimension at −1 is unused as long as the
      * pixel budget is positive.
      */
     public static final class PaletteBuilder {

        private final List<Swatch> swatches;
        private final Bitmap bitmap;

        private final List<Target> targets = new ArrayList<>();

        private int maxColorCount = 16;
        private int maxPixelCount = 12544;
        private int maxDimension = -1;

        private final List<ColorFilter2> filters = new ArrayList<>();
        private Rect clipRegion;

        /**
         * A null or recycled bitmap is rejected up front. The builder then installs defaultFilter
         * and six targets whose insertion order decides which exclusive target claims a color
         * first.
         */
        public PaletteBuilder(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{9919, 253, 214, 203, 210, 222, 207, 159, 214, 204, 159, 209, 208, 203, 159, 201, 222, 211, 214, 219}));
            }

            // Add the default filters
            filters.add(defaultFilter);

            this.bitmap = bitmap;
            // build reads this list only when bitmap is null, which this constructor rules out.
            this.swatches = null;

            // Add the default targets
            targets.add(Target.LIGHT_VIBRANT);
            targets.add(Target.VIBRANT);
            targets.add(Target.DARK_VIBRANT);
            targets.add(Target.LIGHT_MUTED);
            targets.add(Target.MUTED);
            targets.add(Target.DARK_MUTED);
        }

        /**
         * Shrinks by the square root of the pixel ratio so that area, not side length, meets the
         * budget. For 1000×500 (500000 pixels) the ratio is √(12544/500000) ≈ 0.1584, giving
         * 159×80. Rounding up can overshoot the budget slightly. Returns the same instance when no
         * scaling is needed, which build checks by reference.
         */
        private Bitmap scaleBitmap(Bitmap bitmap) {
            if (maxPixelCount > 0) {
                final int minimumPixels = bitmap.getWidth() * bitmap.getHeight();

                if (minimumPixels > maxPixelCount) {
                    final double ratio = Math.sqrt((double) maxPixelCount / (double) minimumPixels);
                    return Bitmap.createScaledBitmap(bitmap,
                            (int) Math.ceil(bitmap.getWidth() * ratio),
                            (int) Math.ceil(bitmap.getHeight() * ratio), false);
                }
            } else if (maxDimension > 0) {
                final int maximumDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());

                if (maximumDimension > maxDimension) {
                    // Scales the longer side to maxDimension: with a limit of 100, a 400×300
                    // bitmap gets ratio 0.25 and becomes 100×75.
                    final double ratio = (double) maxDimension / (double) maximumDimension;
                    return Bitmap.createScaledBitmap(bitmap,
                            (int) Math.ceil(bitmap.getWidth() * ratio),
                            (int) Math.ceil(bitmap.getHeight() * ratio), false);
                }
            }

            //No need to scale
            return bitmap;
        }

        public Palette build() {
            final List<Swatch> swatches;
            final Bitmap bitmap;

            if (this.bitmap != null) {
                bitmap = scaleBitmap(this.bitmap);

                final Rect region = clipRegion;
                // Maps the clip region from original to scaled coordinates by writing into the
                // same Rect. Left and top round down and right and bottom round up, so the region
                // widens outward, and the far edges are capped at the scaled size.
                if (bitmap != this.bitmap && region != null) {
                    // Width alone gives the factor because both scaleBitmap branches apply one
                    // ratio to both sides.
                    final double scale = (double) bitmap.getWidth() / (double) this.bitmap.getWidth();
                    region.left = (int) Math.floor(region.left * scale);
                    region.top = (int) Math.floor(region.top * scale);
                    region.right = Math.min((int) Math.ceil(region.right * scale), bitmap.getWidth());
                    region.bottom = Math.min((int) Math.ceil(region.bottom * scale), bitmap.getHeight());
                }

                // Now generate a quantizer from the Bitmap
                final int[] pixels = extractPixels(bitmap);
                final int maxColorCount = this.maxColorCount;

                // Stays null when there are no filters, so the quantizer receives null rather than
                // an empty array.
                ColorFilter2[] filters = null;
                if (!this.filters.isEmpty()) {
                    filters = this.filters.toArray(new ColorFilter2[this.filters.size()]);
                }

                // The quantizer is com.qq.e.lib.palette's, the same one this class was copied with.
                com.qq.e.lib.palette.Palette.ColorFilter2[] cutFilters = null;
                // Each filter is adapted to the quantizer's filter type by a method reference to
                // its isAllowed.
                if (filters != null) {
                    cutFilters = new com.qq.e.lib.palette.Palette.ColorFilter2[filters.length];
                    for (int i = 0; i < filters.length; i++) cutFilters[i] = filters[i]::isAllowed;
                }
                // The quantizer works from the extracted int array, so a scaled copy is no longer
                // needed afterwards; the bitmap the builder was given is never recycled here.
                final ColorCutQuantizer q = new ColorCutQuantizer(pixels, maxColorCount, cutFilters);
                // Recycle the bitmap if we copied it
                if (bitmap != this.bitmap) {
                    bitmap.recycle();
                }
                swatches = new ArrayList<>();
                // Each quantized color becomes a Swatch of this class with the same RGB and
                // population.
                for (com.qq.e.lib.palette.Palette.Swatch cut : q.getQuantizedColors()) {
                    swatches.add(new Swatch(cut.getRgb(), cut.getPopulation()));
                }
            } else {
                swatches = this.swatches;
            }

            // Now create a Palette instance
            final Palette p = new Palette(swatches, targets);
            // And make it generate itself
            p.generate();

            return p;
        }

        /**
         * Builds the {@link Palette} on a background thread and passes it to the listener.
         * The returned {@link android.os.AsyncTask} is already running.
         *
         * @param listener Listener to be used for callbacks.
         */
        public AsyncTask<Bitmap, Void, Palette> generateAsync(GenerateListener listener) {
            // A null listener fails on the calling thread before any task is started.
            if (listener == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{27625, 133, 128, 154, 157, 140, 135, 140, 155, 201, 138, 136, 135, 201, 135, 134, 157, 201, 139, 140, 201, 135, 156, 133, 133}));
            }
            // The bitmap passed to executeOnExecutor is not read by doInBackground, which builds
            // from the builder's own fields.
            return new AsyncTask<Bitmap, Void, Palette>() {

                @Override
                protected Palette doInBackground(Bitmap... params) {
                    try {
                        // Any exception from build is logged and turned into a null result, so the
                        // listener is called either way.
                        return build();
                    } catch (Exception e) {
                        Log.e(decrypt_string.decrypt(new int[]{33609, 25, 40, 37, 44, 61, 61, 44}), decrypt_string.decrypt(new int[]{56321, 68, 121, 98, 100, 113, 117, 104, 110, 111, 33, 117, 105, 115, 110, 118, 111, 33, 101, 116, 115, 104, 111, 102, 33, 96, 114, 120, 111, 98, 33, 102, 100, 111, 100, 115, 96, 117, 100}), e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Palette colorExtractor) {
                    // AsyncTask runs this on the UI thread, so the listener may touch views.
                    listener.onGenerated(colorExtractor);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
        }

        /**
         * Reads the whole bitmap row by row with a stride equal to its width. With a clip region,
         * it copies one span per row: for a 100-wide bitmap and a region at left 10, top 5, width
         * 20, row 0 starts at index 5 × 100 + 10 = 510 and copies 20 values. The region must lie
         * inside the bitmap.
         */
        private int[] extractPixels(Bitmap bitmap) {
            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            final int[] intPixels = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(intPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            if (clipRegion == null) {
                return intPixels;
            } else {
                // Otherwise we need to get only the pixels in the clip region..
                final int width = clipRegion.width();
                final int height = clipRegion.height();
                final int[] clippedPixels = new int[width * height];

                for (int row = 0; row < height; row++) {
                    System.arraycopy(intPixels,
                            ((clipRegion.top + row) * bitmapWidth) + clipRegion.left,
                            clippedPixels, row * width, width);
                }
                return clippedPixels;
            }
        }
    }

    public interface ColorFilter2 {

        boolean isAllowed(int rgb, float[] hsl);
    }
}
