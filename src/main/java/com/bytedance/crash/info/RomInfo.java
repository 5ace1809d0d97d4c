/*
 * Builds a string naming the device's ROM version. getRomVersion tries a fixed chain of tests,
 * using RomDetector checks, keyword matches on Build.MANUFACTURER, Build.BRAND and Build.DISPLAY,
 * and values read through runGetProp, and returns the first usable result, else Build.DISPLAY.
 * Most helpers join a read value and a Build field with a decrypted separator. Each runGetProp
 * call starts a new process, so one pass of getRomVersion may start several.
 */
package com.bytedance.crash.info;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomInfo {
    static private final CharSequence rawKeyword = decrypt_string.decrypt(new int[]{63549, 78, 82, 83, 68});
    /**
     * isDisplayMatch and hasVersionProp use these keywords as substring tests on lowercased text.
     */
    static private final CharSequence displayKeyword = decrypt_string.decrypt(new int[]{3394, 35, 47, 43, 37, 45});
    static private final CharSequence versionKeyword = decrypt_string.decrypt(new int[]{34251, 173, 190, 165, 191, 164, 190, 168, 163});

    static public String getRomVersion() {
        // Order decides the result: if RomDetector.hasRomClass() is true, getIncrementalVersion
        // wins even when a later test would also match.
        if (RomDetector.hasRomClass()) {
            return getIncrementalVersion();
        }
        if (RomDetector.matchesDisplayInfo()) {
            final String matched = getDisplayIfMatched();
            // An empty result here means the second keyword test in getDisplayIfMatched failed,
            // and the chain goes on to the next check.
            if (!TextUtils.isEmpty(matched)) {
                return matched;
            }
        }
        if (isManufacturerMatch()) {
            // getVendorVersion repeats the manufacturer test, so it also works when called on its
            // own.
            return getVendorVersion();
        }
        final String prop = getPropVersion();
        if (!TextUtils.isEmpty(prop)) {
            return prop;
        }
        if (hasVersionProp()) {
            // This branch costs three processes, one in hasVersionProp and two in
            // getVendorDisplay.
            return getVendorDisplay();
        }
        if (isDisplayMatch()) {
            return getDisplayWithProp();
        }
        if (isKnownVendor()) {
            return getPropDisplay();
        }
        final String buildInfo = getBuildInfo();
        if (!TextUtils.isEmpty(buildInfo)) {
            return buildInfo;
        }
        return Build.DISPLAY;
    }

    static public String getPropDisplay() {
        final String version = runGetProp(decrypt_string.decrypt(new int[]{9500, 110, 115, 50, 126, 105, 117, 112, 120, 50, 105, 117, 106, 121,
                110, 111, 117, 115, 114}));
        return version + decrypt_string.decrypt(new int[]{16231, 56}) + Build.DISPLAY;
    }

    static public boolean isKnownVendor() {
        // The two fields are joined without a separator and lowercased together, so a keyword can
        // match in either field.
        final String raw = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(raw)) {
            return false;
        }
        final String var = raw.toLowerCase(Locale.getDefault());
        return var.contains(decrypt_string.decrypt(new int[]{14284, 255, 250, 252})) || var.contains(decrypt_string.decrypt(new int[]{28865, 176, 168, 170, 180}));
    }

    static public String getVendorDisplay() {
        final String display = runGetProp(decrypt_string.decrypt(new int[]{52692, 166, 187, 250, 162, 189, 162, 187, 250, 187, 167, 250, 182,
                161, 189, 184, 176, 250, 176, 189, 167, 164, 184, 181, 173, 250, 189, 176}));
        final String version = runGetProp(decrypt_string.decrypt(new int[]{13847, 101, 120,
                57, 97, 126, 97, 120, 57, 103, 101, 120, 115, 98, 116, 99, 57, 97, 114, 101, 100, 126, 120, 121}));
        return display + decrypt_string.decrypt(new int[]{41273, 102}) + version;
    }

    static public boolean hasVersionProp() {
        final String display = runGetProp(decrypt_string.decrypt(new int[]{11056, 66, 95, 30, 70, 89, 70, 95, 30, 95, 67, 30, 82, 69, 89, 92,
                84, 30, 84, 89, 67, 64, 92, 81, 73, 30, 89, 84}));
        // Short-circuits on empty output, so the lowercasing runs only on a real value.
        return !TextUtils.isEmpty(display) && display.toLowerCase(Locale.getDefault()).contains(versionKeyword);
    }

    static public boolean isDisplayMatch() {
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(displayKeyword);
    }

    static public String getDisplayWithProp() {
        final String version = runGetProp(decrypt_string.decrypt(new int[]{21329,
                35, 62, 127, 54, 63, 127, 34, 39, 127, 39, 52, 35, 34, 56, 62, 63}));
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{37563, 228}) + version;
    }

    static public String getBuildInfo() {
        // Calling getBuildInfo runs two commands: one here as a check and one to read the value.
        if (hasRomProp()) {
            return decrypt_string.decrypt(new int[]{45464, 253, 237, 241, 199})
                    + runGetProp(decrypt_string.decrypt(new int[]{33756, 174, 179, 242, 176, 185, 168, 170, 242, 174, 185, 176,
                    185, 189, 175, 185, 242, 170, 185, 174, 175, 181, 179, 178}))
                    + decrypt_string.decrypt(new int[]{33536, 95}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{45816});
    }

    static public boolean hasRomProp() {
        return !TextUtils.isEmpty(runGetProp(decrypt_string.decrypt(new int[]{19833, 11, 22, 87, 21, 28, 13, 15, 87, 11, 28, 21,
                28, 24, 10, 28, 87, 15, 28, 11, 10, 16, 22, 23})));
    }


    static public String getIncrementalVersion() {
        // The class check is repeated here because this method is public and need not be reached
        // through getRomVersion.
        if (RomDetector.hasRomClass()) {
            return decrypt_string.decrypt(new int[]{51276, 33, 37, 57, 37, 19})
                    + runGetProp(decrypt_string.decrypt(new int[]{42935, 197, 216, 153, 218, 222, 194, 222, 153, 194, 222, 153,
                    193, 210, 197, 196, 222, 216, 217, 153, 217, 214, 218, 210}))
                    + decrypt_string.decrypt(new int[]{7060, 203}) + Build.VERSION.INCREMENTAL;
        }
        return decrypt_string.decrypt(new int[]{2911});
    }

    static public String getPropVersion() {
        final String propName = RomDetector.getSystemProperty();
        // Requires a name from RomDetector that contains the decrypted keyword, ignoring case;
        // otherwise the method returns the decrypted fallback, and getRomVersion checks it for
        // emptiness.
        if (propName == null || !propName.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{42860, 9, 1, 3, 24, 5, 3, 2, 25, 5}))) {
            return decrypt_string.decrypt(new int[]{22450});
        }
        return propName + decrypt_string.decrypt(new int[]{10779, 68}) + Build.DISPLAY;
    }

    static public String getDisplayIfMatched() {
        final String display = Build.DISPLAY;
        // A null DISPLAY is checked before lowercasing, so no exception is thrown when the field
        // is missing.
        if (display == null || !display.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{50495, 89, 83, 70, 82, 90}))) {
            return decrypt_string.decrypt(new int[]{7530});
        }
        return display;
    }

    static public boolean isManufacturerMatch() {
        final String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{24198, 233, 246, 246, 233}));
        }
        return false;
    }

    static public String getVendorVersion() {
        if (isManufacturerMatch()) {
            final String vendor = runGetProp(decrypt_string.decrypt(new int[]{51854, 252, 225, 160, 236, 251, 231, 226, 234, 160, 248, 235,
                    252, 253, 231, 225, 224, 160, 225, 254, 254, 225, 252, 225, 227}));
            return decrypt_string.decrypt(new int[]{54898, 17, 29, 30, 29, 0, 29, 1, 45}) + vendor
                    + decrypt_string.decrypt(new int[]{881, 46}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{2599});
    }

    // Runs a shell command built from the argument and returns its first output line
    static private String runGetProp(final String command) {
        String result;
        BufferedReader bufferedReader = null;

        // Starts with a decrypted default, which is returned if exec or reading throws.
        result = decrypt_string.decrypt(new int[]{17727});

        try
        {
            // Runtime.exec(String) splits the combined string on whitespace into program and
            // arguments, so the argument must not need quoting.
            final Process process = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{17405, 154, 152, 137, 141, 143, 146, 141, 221}) + command);

            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);

            // Only the first output line is read; readLine returns null when the command prints
            // nothing.
            result = bufferedReader.readLine();

            // The process is destroyed once the first line is read, so any further output is
            // discarded and its exit status is never checked.
            process.destroy();
        }
        catch (Throwable t)
        {
            // keep the last known result
        }
        finally
        {
            // Closing the reader also closes the process's output stream that it wraps.
            IoUtils.close(bufferedReader);
        }

        return result;
    }
}
