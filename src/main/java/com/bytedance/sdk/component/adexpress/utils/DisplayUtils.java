/*
 * Static helpers for the ad rendering code: screen sizes, dp/px conversion, locale lookup and ARGB
 * packing. The size and conversion methods replace a null Context with the one from the
 * DatabaseManager singleton's context provider. The three conversions share getDensity for the
 * scale factor. getLocaleCode reads the current locale and passes its language through
 * normalizeLanguage, which rewrites a few codes.
 */
package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.utils.StringResolver;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayUtils {

    public static float dpToPx(Context context, float dpValue) {
        // Adds 0.5 but returns a float, so the rounding only takes hold when the caller truncates.
        // For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which an int cast keeps as 5.
        return (dpValue * getDensity(context == null ? DatabaseManager.getInstance().getContextProvider().getContext() : context)) + 0.5f;
    }

    public static int pxToDp(Context context, float pxValue) {
        float density = getDensity(context == null ? DatabaseManager.getInstance().getContextProvider().getContext() : context);
        // A zero or negative density would divide by zero or flip the sign, so 1.0 is used and the
        // pixel value is returned rounded.
        if (density <= 0) {
            density = 1.0f;
        }
        // Adding 0.5 before truncating rounds positive values to the nearest integer. For example,
        // 47 px at density 3.0 gives 15.67 + 0.5 = 16.17, returned as 16.
        return (int) ((pxValue / density) + 0.5f);
    }

    /**
     * Converts dp to px without rounding.
     */
    public static float dpToPxRaw(Context context, float dpValue) {
        return dpValue * getDensity(context == null ? DatabaseManager.getInstance().getContextProvider().getContext() : context);
    }

    private static boolean init = false;

    /**
     * Returns the display density, not rounded.
     */
    private static float getDensity(Context context) {
        // When init is true, the density comes from a method on a class loaded by name. Its
        // integer result is divided by 160, so 480 gives 3.0. If reflection throws, or init is
        // false, the resource display metrics supply the density.
        if (init) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class<?> loadedClass = classLoader.loadClass(decrypt_string.decrypt(new int[]{41342, 31, 16, 26, 12, 17, 23, 26, 80, 11, 10, 23, 18, 80, 58, 23, 13, 14, 18, 31, 7, 51, 27, 10, 12, 23, 29, 13}));
                Method method = loadedClass.getDeclaredMethod(decrypt_string.decrypt(new int[]{49451, 76, 78, 95, 111, 78, 93, 66, 72, 78, 111, 78, 69, 88, 66, 95, 82}));
                method.setAccessible(true);
                return (Integer) method.invoke(loadedClass) / 160f;
            } catch (Exception e) {
                // ignore
            }
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    public static int getScreenWidth(Context context) {
        return (context == null ? DatabaseManager.getInstance().getContextProvider().getContext() : context).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return (context == null ? DatabaseManager.getInstance().getContextProvider().getContext() : context).getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenHeight(Context context) {
        context = context == null ? DatabaseManager.getInstance().getContextProvider().getContext() : context;
        WindowManager wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{56524, 187, 165, 162, 168, 163, 187}));
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();

        // API 17 and later use getRealMetrics, which includes system decorations in the height.
        // Older versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }

        return metrics.heightPixels;
    }

    public static String getLocaleCode(Context context) {
        // The initial value is kept if locale lookup throws, and it still goes through
        // normalizeLanguage.
        String language = decrypt_string.decrypt(new int[]{23726});
        try {
            Locale locale;
            // API 24 and later take the first locale from the configuration of StringResolver's
            // resources, which can differ from the JVM default locale.
            if (Build.VERSION.SDK_INT >= 24) {
                locale = StringResolver.getResources(context).getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            language = locale.getLanguage();
            // One specific country replaces the language with a fixed value, whatever the language
            // code is.
            if (locale.getCountry().equals(decrypt_string.decrypt(new int[]{9114, 206, 205}))) {
                language = decrypt_string.decrypt(new int[]{10936, 194, 208, 240, 217, 214, 204});
            }
        } catch (Throwable ignored) {
        }

        return normalizeLanguage(language);
    }

    private static String normalizeLanguage(String language) {
        int index = -1;
        // Matching takes two stages. The hash code narrows the candidates and equals confirms the
        // match, because different strings can share a hash. Unmatched languages keep index -1.
        switch (language.hashCode()) {
            case 3121:
                if (language.equals(decrypt_string.decrypt(new int[]{50991, 78, 93}))) {
                    index = 0;
                }
                break;
            case 3383:
                if (language.equals(decrypt_string.decrypt(new int[]{63840, 10, 1}))) {
                    index = 1;
                }
                break;
            case 3428:
                if (language.equals(decrypt_string.decrypt(new int[]{4401, 90, 94}))) {
                    index = 2;
                }
                break;
            case 3494:
                if (language.equals(decrypt_string.decrypt(new int[]{62604, 225, 255}))) {
                    index = 3;
                }
                break;
            case 3886:
                if (language.equals(decrypt_string.decrypt(new int[]{46114, 88, 74}))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // Each matched index selects a replacement code. Index -1 returns the input unchanged.
        switch (index) {
            case 0:
                language = decrypt_string.decrypt(new int[]{38007, 22, 22});
                break;
            case 1:
                language = decrypt_string.decrypt(new int[]{53193, 163, 168, 185, 168, 167});
                break;
            case 2:
                language = decrypt_string.decrypt(new int[]{9347, 232, 236, 241, 230, 226});
                break;
            case 3:
                language = decrypt_string.decrypt(new int[]{12637, 48, 36});
                break;
            case 4:
                language = decrypt_string.decrypt(new int[]{24585, 106, 103});
                break;
            default:
                break;
        }
        return language;
    }

    /**
     * @return the components packed as a 32-bit ARGB color int
     */
    public static int toArgb(float alpha, float red, float green, float blue) {
        // Each component is expected in 0..1 and is scaled to 0..255 with rounding. Alpha 1.0
        // gives 255.5, truncated to 255 in bits 24 to 31. Red 0.5 gives 128 in bits 16 to 23.
        // Values outside 0..1 overflow their byte into the neighbouring component.
        return ((int) (alpha * 255.0f + 0.5f) << 24)
               | ((int) (red * 255.0f + 0.5f) << 16)
               | ((int) (green * 255.0f + 0.5f) << 8)
               | (int) (blue * 255.0f + 0.5f);
    }
}
