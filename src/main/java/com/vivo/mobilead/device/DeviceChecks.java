/*
 * Detects the device maker by comparing Build.MANUFACTURER and Build.BRAND, ignoring case, against
 * names returned by decrypt_string.decrypt, and in some checks against Build.DISPLAY or a
 * looked-up value. Lookups go through invokeStringMethod, which calls a named class's static
 * method by reflection with a key and a default; the property checks and isVendorNine treat a
 * non-empty result as a match. The methods share no state and can be called in any order.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

public final class DeviceChecks {
    /**
     * Loads the class by name and calls its public two-String method with the class object as
     * receiver, which a static method ignores; a null return or any Throwable from lookup or
     * invocation leaves method null, so the fixed fallback string is returned, and a Throwable is
     * also passed to DebugLog.
     */
    public static String invokeStringMethod(String key, String defaultValue) {
        Class targetClass = null;
        String method = null;
        try {
            targetClass = Class.forName(decrypt_string.decrypt(new int[] {13, 108, 99, 105, 127, 98, 100, 105, 35, 98, 126, 35, 94, 116, 126, 121, 104, 96, 93, 127, 98, 125, 104, 127, 121, 100, 104, 126}));
            method = (String) targetClass.getMethod(decrypt_string.decrypt(new int[] {18849, 198, 196, 213}), new Class[]{String.class, String.class}).invoke(targetClass, new Object[]{key, defaultValue});
        } catch (Throwable t) {
            DebugLog.debugLog(decrypt_string.decrypt(new int[] {30390, 229, 207, 197, 194, 211, 219, 150, 198, 196, 217, 198, 211, 196, 194, 207, 150, 223, 216, 192, 217, 221, 211, 150, 211, 196, 196, 217, 196, 140, 150}) + t);
        }

        if (method == null) {
            method = decrypt_string.decrypt(new int[] {5861});
        }
        return method;
    }

    public static boolean isVendorTwo() {
        String vendor = decrypt_string.decrypt(new int[] {7597, 239, 225, 236, 238, 230, 254, 229, 236, 255, 230});
        // Exact, case-insensitive equality on either field; a manufacturer that only contains the
        // name does not match.
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor);
    }

    public static boolean hasVendorPropertyA() {
        // Presence means the lookup returned non-empty text; the key and default are both produced
        // by decrypt_string.decrypt.
        String value = invokeStringMethod(decrypt_string.decrypt(new int[] {17541, 247, 234, 171, 231, 240, 236, 233, 225, 171, 243, 224, 247, 246, 236, 234, 235, 171, 224, 232, 240, 236}), decrypt_string.decrypt(new int[] {25209}));
        return !TextUtils.isEmpty(value);
    }

    public static boolean isVendorThree() {
        String vendor = decrypt_string.decrypt(new int[] {26879, 183, 170, 190, 168, 186, 182});
        // Matches the main name on manufacturer or brand, or a second accepted name on brand only.
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[] {35341, 69, 66, 67, 66, 95}));
    }

    public static boolean isVendorFour() {
        String vendor = decrypt_string.decrypt(new int[] {33011, 191, 182, 189, 188, 165, 188});
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[] {64199, 157, 146, 140}));
    }

    public static boolean isVendorFive() {
        String vendor = decrypt_string.decrypt(new int[] {2677, 56, 48, 60, 47, 32});
        // Build.DISPLAY is upper-cased before the substring test, so the build string matches
        // regardless of its own letter case.
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor) || Build.DISPLAY.toUpperCase().contains(decrypt_string.decrypt(new int[] {24487, 225, 235, 254, 234, 226}));
    }

    public static boolean hasVendorPropertyB() {
        String r = invokeStringMethod(decrypt_string.decrypt(new int[] {26386, 96, 125, 60, 127, 123, 103, 123, 60, 103, 123, 60, 100, 119, 96, 97, 123, 125, 124, 60, 124, 115, 127, 119}), decrypt_string.decrypt(new int[] {1333}));
        return !TextUtils.isEmpty(r);
    }

    public static boolean isVendorSix() {
        String vendor = decrypt_string.decrypt(new int[] {52539, 118, 116, 111, 116, 119, 116, 105, 122});
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor);
    }

    public static boolean isVendorSeven() {
        String vendor = decrypt_string.decrypt(new int[] {64065, 15, 20, 3, 8, 0});
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor);
    }

    public static boolean isVendorEight() {
        String vendor = decrypt_string.decrypt(new int[] {29243, 116, 117, 126, 107, 119, 110, 104});
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor);
    }

    public static boolean isVendorNine() {
        String vendor = decrypt_string.decrypt(new int[] {50516, 27, 4, 4, 27});
        // Three tests: the name on manufacturer or brand, a second name on brand, or a non-empty
        // value from the reflective lookup; the lookup runs only when both name tests fail, since
        // || stops at the first true.
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[] {11378, 32, 55, 51, 62, 63, 55})) ||
                !TextUtils.isEmpty(invokeStringMethod(decrypt_string.decrypt(new int[] {3272, 186, 167, 230, 170, 189, 161, 164, 172, 230, 190, 173, 186, 187, 161, 167, 166, 230, 167, 184, 184, 167, 186, 167, 165}), decrypt_string.decrypt(new int[] {7179})));
    }

    public static boolean isVendorTen() {
        String vendor = decrypt_string.decrypt(new int[] {44696, 203, 217, 213, 203, 205, 214, 223});
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor);
    }

    public static boolean isVendorEleven() {
        // An empty or null manufacturer returns false before toLowerCase could run on it.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }
        // The lower-cased manufacturer is accepted if it contains one fragment or starts with
        // another.
        return Build.MANUFACTURER.toLowerCase().contains(decrypt_string.decrypt(new int[] {35551, 189, 189, 180})) || Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[] {46275, 181, 170, 181, 172}));
    }

    public static boolean isVendorTwelve() {
        String vendor = decrypt_string.decrypt(new int[] {35317, 173, 188, 180, 186, 184, 188});
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[] {4303, 157, 138, 139, 130, 134}));
    }

    public static boolean isVendorOne() {
        String vendor = decrypt_string.decrypt(new int[] {47954, 19, 1, 7, 1});
        return Build.MANUFACTURER.equalsIgnoreCase(vendor) || Build.BRAND.equalsIgnoreCase(vendor);
    }
}
