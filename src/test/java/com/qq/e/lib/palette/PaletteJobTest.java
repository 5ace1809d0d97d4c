package com.qq.e.lib.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job T14: extract an image's palette colours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaletteJobTest {

    private static Bitmap twoColours(int a, int b, int aRows) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[400];
        for (int i = 0; i < pixels.length; i++) pixels[i] = i / 20 < aRows ? a : b;
        bitmap.setPixels(pixels, 0, 20, 0, 0, 20, 20);
        return bitmap;
    }

    @Test
    public void findsVibrantAndMutedSwatches() {
        int red = Color.rgb(232, 16, 16);
        int greyBlue = Color.rgb(96, 112, 128);
        Palette palette = new Palette.Builder(twoColours(red, greyBlue, 5)).generate();
        Palette.Swatch vibrant = palette.getVibrantSwatch();
        assertNotNull(vibrant);
        assertTrue(Color.red(vibrant.getRgb()) > 200 && Color.green(vibrant.getRgb()) < 40);
        assertEquals(100, vibrant.getPopulation());
        Palette.Swatch muted = palette.getMutedSwatch();
        assertNotNull(muted);
        assertEquals(300, muted.getPopulation());
        assertEquals(vibrant.getRgb(), DominantColor.calculate(twoColours(red, greyBlue, 5), 0));
        assertEquals(muted.getRgb(), DominantColor.calculate(twoColours(red, greyBlue, 5), 3));
    }

    @Test
    public void filtersNearWhiteAndBlack() {
        Palette palette = new Palette.Builder(twoColours(Color.WHITE, Color.BLACK, 10)).generate();
        assertNull(palette.getVibrantSwatch());
        assertNull(palette.getMutedSwatch());
        assertEquals(0, DominantColor.calculate(twoColours(Color.WHITE, Color.BLACK, 10), 0));
    }
}
