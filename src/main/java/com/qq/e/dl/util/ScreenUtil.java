/*
 * Caches screen size, density and configuration for dp and pixel conversion. refresh must run
 * before the size or orientation getters, which read static fields that are null until then. It
 * rereads display metrics only when the configuration object differs by identity from the stored
 * one.
 */
package com.qq.e.dl.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;

public class ScreenUtil {
    /**
     * Stored as portrait width then portrait height, whatever the orientation at refresh, so the
     * getters can choose by current orientation. Example: a 1080 by 2340 display gives (1080,
     * 2340) in both orientations, and getScreenWidth returns 2340 in landscape.
     */
    private static Pair<Integer, Integer> screenSize;
    private static float density;
    private static Configuration configuration;

    public static int getScreenWidth() {
        return isPortrait() ? screenSize.first : screenSize.second;
    }

    public static int dpToPx(double d) {
        if (d == 0) {
            return 0;
        }
        float scale = density;
        if (scale < 0) {
            scale = 1;
        }
        int result;

        if (d > 0) {
            // Rounds half away from zero for both signs: with density 2.75, 1.5 dp gives 4.125 +
            // 0.5 = 4.625, so 4, and -1.5 dp gives -4.
            result = (int) (d * scale + 0.5);
        } else {
            result = -(int) (-d * scale + 0.5);
        }
        return result;
    }


    public static void refresh(Context context) {
        Context ctx = context.getApplicationContext();
        Configuration newCfg = ctx.getResources().getConfiguration();
        if (configuration != null && newCfg == configuration) {
            return;
        }

        configuration = newCfg;

        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) ctx.getSystemService(decrypt_string.decrypt(new int[]{4074, 157, 131, 132, 142, 133, 157}))).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17, getRealMetrics reports the full display size, including system bars.
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        screenSize = configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? new Pair<>(dm.widthPixels, dm.heightPixels) : new Pair<>(dm.heightPixels, dm.widthPixels);

        density = dm.density;
    }

    public static int getScreenHeight() {
        return isPortrait() ? screenSize.second : screenSize.first;
    }

    public static int pxToDp(double pxValue) {
        if (pxValue == 0) {
            return 0;
        }
        float scale = density;
        if (scale < 0) {
            scale = 1;
        }
        int result;

        if (pxValue > 0) {
            result = (int) (pxValue / scale + 0.5);
        } else {
            result = -(int) (-pxValue / scale + 0.5);
        }

        return result;
    }

    public static boolean isPortrait() {
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
