package com.qq.e.lib.palette;

import android.graphics.Color;

import com.qq.e.lib.color.ColorUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Reduces an image's pixels to at most maxColors representative colours by median cut on a
 * 5-bit-per-channel histogram. Colours that a filter rejects are left out.
 */
public final class ColorCutQuantizer {
    private static final int BITS = 5;
    private static final int SIZE = 1 << (BITS * 3);

    private final int[] colors;
    private final int[] histogram;
    private final Palette.ColorFilter2[] filters;
    private final float[] tempHsl = new float[3];
    private final List<Palette.Swatch> quantizedColors;

    public ColorCutQuantizer(int[] pixels, int maxColors, Palette.ColorFilter2[] filters) {
        this.filters = filters;
        histogram = new int[SIZE];
        for (int i = 0; i < pixels.length; i++) {
            int key = quantize(pixels[i]);
            pixels[i] = key;
            histogram[key]++;
        }
        int distinct = 0;
        for (int key = 0; key < SIZE; key++) {
            if (histogram[key] > 0 && shouldIgnore(approximate(key))) {
                histogram[key] = 0;
            }
            if (histogram[key] > 0) distinct++;
        }
        colors = new int[distinct];
        int idx = 0;
        for (int key = 0; key < SIZE; key++) {
            if (histogram[key] > 0) colors[idx++] = key;
        }
        if (distinct <= maxColors) {
            quantizedColors = new ArrayList<>();
            for (int key : colors) {
                quantizedColors.add(new Palette.Swatch(approximate(key), histogram[key]));
            }
        } else {
            quantizedColors = quantizePixels(maxColors);
        }
    }

    public List<Palette.Swatch> getQuantizedColors() {
        return quantizedColors;
    }

    private List<Palette.Swatch> quantizePixels(int maxColors) {
        PriorityQueue<Box> queue = new PriorityQueue<>(maxColors, (a, b) -> b.volume() - a.volume());
        queue.offer(new Box(0, colors.length - 1));
        while (queue.size() < maxColors) {
            Box box = queue.poll();
            if (box == null || !box.canSplit()) {
                if (box != null) queue.offer(box);
                break;
            }
            queue.offer(box.split());
            queue.offer(box);
        }
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (Box box : queue) {
            Palette.Swatch swatch = box.averageColor();
            if (!shouldIgnore(swatch.getRgb())) swatches.add(swatch);
        }
        return swatches;
    }

    private boolean shouldIgnore(int rgb) {
        if (filters == null) return false;
        ColorUtils2.rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), tempHsl);
        for (Palette.ColorFilter2 filter : filters) {
            if (!filter.isAllowed(rgb, tempHsl)) return true;
        }
        return false;
    }

    private static int quantize(int color) {
        return (channel5(Color.red(color)) << (BITS * 2)) | (channel5(Color.green(color)) << BITS) | channel5(Color.blue(color));
    }

    private static int channel5(int c8) {
        return c8 >> (8 - BITS);
    }

    private static int red(int key) {
        return (key >> (BITS * 2)) & 0x1F;
    }

    private static int green(int key) {
        return (key >> BITS) & 0x1F;
    }

    private static int blue(int key) {
        return key & 0x1F;
    }

    private static int to8(int c5) {
        return (c5 << 3) | (c5 >> 2);
    }

    private static int approximate(int key) {
        return Color.rgb(to8(red(key)), to8(green(key)), to8(blue(key)));
    }

    /** A range of the sorted colour array and its bounds in colour space. */
    private final class Box {
        private final int lower;
        private int upper;
        private int minR, maxR, minG, maxG, minB, maxB, population;

        Box(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
            fitBox();
        }

        int volume() {
            return (maxR - minR + 1) * (maxG - minG + 1) * (maxB - minB + 1);
        }

        boolean canSplit() {
            return upper - lower + 1 > 1;
        }

        void fitBox() {
            minR = minG = minB = Integer.MAX_VALUE;
            maxR = maxG = maxB = Integer.MIN_VALUE;
            population = 0;
            for (int i = lower; i <= upper; i++) {
                int key = colors[i];
                population += histogram[key];
                minR = Math.min(minR, red(key));
                maxR = Math.max(maxR, red(key));
                minG = Math.min(minG, green(key));
                maxG = Math.max(maxG, green(key));
                minB = Math.min(minB, blue(key));
                maxB = Math.max(maxB, blue(key));
            }
        }

        /** Splits at the population median along the longest side; this box keeps the lower half. */
        Box split() {
            final int dR = maxR - minR, dG = maxG - minG, dB = maxB - minB;
            final int dim = (dR >= dG && dR >= dB) ? 0 : (dG >= dR && dG >= dB) ? 1 : 2;
            Integer[] part = new Integer[upper - lower + 1];
            for (int i = lower; i <= upper; i++) part[i - lower] = colors[i];
            Arrays.sort(part, (a, b) -> component(a, dim) != component(b, dim)
                    ? component(a, dim) - component(b, dim) : a - b);
            for (int i = lower; i <= upper; i++) colors[i] = part[i - lower];
            int mid = population / 2;
            int count = 0;
            int splitPoint = lower;
            for (int i = lower; i <= upper; i++) {
                count += histogram[colors[i]];
                if (count >= mid) {
                    splitPoint = Math.min(upper - 1, i);
                    break;
                }
            }
            Box other = new Box(splitPoint + 1, upper);
            upper = splitPoint;
            fitBox();
            return other;
        }

        private int component(int key, int dim) {
            return dim == 0 ? red(key) : dim == 1 ? green(key) : blue(key);
        }

        Palette.Swatch averageColor() {
            long r = 0, g = 0, b = 0;
            int total = 0;
            for (int i = lower; i <= upper; i++) {
                int key = colors[i];
                int n = histogram[key];
                total += n;
                r += (long) n * red(key);
                g += (long) n * green(key);
                b += (long) n * blue(key);
            }
            int key = ((int) (r / total) << (BITS * 2)) | ((int) (g / total) << BITS) | (int) (b / total);
            return new Palette.Swatch(approximate(key), total);
        }
    }
}
