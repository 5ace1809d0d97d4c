/*
 * Identifies the device ROM by probing a fixed sequence of system properties and Build fields,
 * caching the detected name, matching property value and display version in static fields.
 * Detection runs at most once per process, because a non-null romName short-circuits it. The
 * predicates and getters all route through matchesRomProperty, which first needs ensureInitialized
 * to build the SDK-specific key and signatures from DownloaderConstants. Property reads use a
 * reflectively loaded class, with a shell command as fallback. A separate family value and a
 * platform-derived flag are cached independently in the same lazy way.
 */
package com.ss.android.socialbase.appdownloader.environment;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppPackageUtils;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class RomUtils {

    /**
     * Assigned together with romName during detection; the getter triggers detection while it is
     * null.
     */
    public static String romDisplayVersion;

    /**
     * Built in ensureInitialized from DownloaderConstants.sdkName; empty until then.
     */
    private static String romPropertyKey;

    /**
     * Null means not computed yet; once set, it is reused for the life of the process.
     */
    private static Boolean romFlagCache;

    /**
     * Each probe overwrites this, so after detection it holds the value of the probe that matched,
     * or of the last one tried.
     */
    private static String romPropValue;

    /**
     * Filled by ensureRomFamily, or by the first detection branch when its property is present.
     */
    private static String romFamily;

    /**
     * Empty or null means ensureInitialized has not completed yet.
     */
    public static String defaultRomSignature;

    public static String romVersionSignature;

    /**
     * Null until detection; every detection branch assigns it, after which detection never reruns.
     */
    private static String romName;

    static {
        // These start empty rather than null, so code reading them before initialization gets "".
        romVersionSignature = "";
        romPropertyKey = "";
    }

    /**
     * Both calls share the single cached detection, so the second call is only a string
     * comparison.
     */
    public static boolean isRomMatched() {
        return matchesRomProperty(decrypt_string.decrypt(new int[]{7219, 118, 126, 102, 122, }))
                || matchesRomProperty(decrypt_string.decrypt(new int[]{22507, 166, 170, 172, 162, 168, 190, 162, }));
    }

    public static boolean isRomVariantF() {
        return matchesRomProperty(decrypt_string.decrypt(new int[]{35468, 193, 205, 203, 197, 207, 217, 197, }));
    }

    public static boolean isRomVariantZ() {
        return matchesRomProperty(decrypt_string.decrypt(new int[]{39480, 117, 113, 109, 113, }));
    }

    public static boolean isRomVariantIt() {
        return matchesRomProperty(decrypt_string.decrypt(new int[]{28352, 150, 137, 150, 143, }));
    }

    /**
     * The argument is evaluated before matchesRomProperty runs its own initialization. Without
     * this call, a first-ever call would compare against a still-unset signature.
     */
    public static boolean matchesDefaultRom() {
        ensureInitialized();
        return matchesRomProperty(defaultRomSignature);
    }

    public static boolean isRomVariantLn() {
        return matchesRomProperty(decrypt_string.decrypt(new int[]{54552, 94, 84, 65, 85, 93, }));
    }

    public static boolean isRomVariantX() {
        return matchesRomProperty(decrypt_string.decrypt(new int[]{6051, 240, 226, 238, 240, 246, 237, 228, }));
    }

    public static String getRomName() {
        if (romName == null) {
            // The comparison result is discarded; the call only forces detection so romName gets
            // filled.
            matchesRomProperty(decrypt_string.decrypt(new int[]{27201, }));
        }
        return romName;
    }

    public static String getRomPropValue() {
        if (romPropValue == null) {
            // Called for its side effect of running detection, as in getRomName.
            matchesRomProperty(decrypt_string.decrypt(new int[]{60238, }));
        }
        return romPropValue;
    }

    public static String getRomDisplayVersion() {
        if (romDisplayVersion == null) {
            matchesRomProperty(decrypt_string.decrypt(new int[]{41805, }));
        }
        return romDisplayVersion;
    }

    /**
     * Runs only while defaultRomSignature is empty, so later calls skip it. initConstants must run
     * before DownloaderConstants is read. The property key and the version signature are each an
     * encoded prefix plus sdkName plus an encoded suffix.
     */
    private static void ensureInitialized() {
        if (TextUtils.isEmpty(defaultRomSignature)) {
            DownloadServiceHub.initConstants();
            defaultRomSignature = DownloaderConstants.defaultSignature;
            romPropertyKey = decrypt_string.decrypt(new int[]{12984, 202, 215, 150, 218, 205, 209, 212, 220, 150, 206, 221, 202, 203, 209, 215, 214, 150, }) + DownloaderConstants.sdkName + decrypt_string.decrypt(new int[]{8779, 57, 36, 38, });
            romVersionSignature = decrypt_string.decrypt(new int[]{17710, 77, 65, 67, 0, }) + DownloaderConstants.sdkName + decrypt_string.decrypt(new int[]{17112, 246, 181, 185, 170, 179, 189, 172, });
        }
    }

    // Detects the ROM once from system properties and build info; later calls reuse the cached name.
    public static boolean matchesRomProperty(String expectedRom) {
        // Needed even on the cached path, because one probe below reads romPropertyKey and two
        // branches check romVersionSignature.
        ensureInitialized();
        if (romName != null) {
            return romName.equals(expectedRom);
        }
        romPropValue = readSystemProperty(decrypt_string.decrypt(new int[]{5010, 224, 253, 188, 255, 251, 231, 251, 188, 231, 251, 188, 228, 247, 224, 225, 251, 253, 252, 188, 252, 243, 255, 247, }));
        // Only this branch also records romFamily, so later family checks reuse it without another
        // read.
        if (!TextUtils.isEmpty(romPropValue)) {
            romName = decrypt_string.decrypt(new int[]{42597, 40, 44, 48, 44, });
            romDisplayVersion = decrypt_string.decrypt(new int[]{21090, 1, 13, 15, 76, 26, 11, 3, 13, 15, 11, 76, 15, 3, 16, 9, 7, 22, });
            romFamily = romPropValue;
        } else {
            romPropValue = readSystemProperty(decrypt_string.decrypt(new int[]{10636, 254, 227, 162, 238, 249, 229, 224, 232, 162, 250, 233, 254, 255, 229, 227, 226, 162, 233, 225, 249, 229, }));
            if (!TextUtils.isEmpty(romPropValue)) {
                String romDisplayTemplate = decrypt_string.decrypt(new int[]{56654, 45, 33, 35, 96, 38, 39, 38, 33, 32, 33, 60, 96, 47, 62, 62, 35, 47, 60, 37, 43, 58, });
                String vendorRomName = decrypt_string.decrypt(new int[]{43324, 113, 125, 123, 117, 127, 105, 117, });
                // This property alone does not decide the name: isKnownVendorBrand picks between
                // two names, and the display version follows the chosen name.
                romName = isKnownVendorBrand() ? vendorRomName : decrypt_string.decrypt(new int[]{55973, 224, 232, 240, 236, });
                if (TextUtils.equals(romName, vendorRomName)) {
                    romDisplayVersion = romDisplayTemplate;
                } else {
                    romDisplayVersion = decrypt_string.decrypt(new int[]{10557, 94, 82, 80, 19, 85, 72, 92, 74, 88, 84, 19, 92, 77, 77, 80, 92, 79, 86, 88, 73, });
                }
            } else {
                romPropValue = readSystemProperty(decrypt_string.decrypt(new int[]{62833, 3, 30, 95, 19, 4, 24, 29, 21, 95, 7, 20, 3, 2, 24, 30, 31, 95, 28, 16, 22, 24, 18, }));
                if (!TextUtils.isEmpty(romPropValue)) {
                    romName = decrypt_string.decrypt(new int[]{43324, 113, 125, 123, 117, 127, 105, 117, });
                    romDisplayVersion = decrypt_string.decrypt(new int[]{56654, 45, 33, 35, 96, 38, 39, 38, 33, 32, 33, 60, 96, 47, 62, 62, 35, 47, 60, 37, 43, 58, });
                } else {
                    // This probes the SDK-specific key. On a match the name becomes
                    // defaultRomSignature, and the display version becomes romVersionSignature
                    // only when AppPackageUtils reports a version code above -1 for it.
                    romPropValue = readSystemProperty(romPropertyKey);
                    String fallbackDisplayVersion = decrypt_string.decrypt(new int[]{22479, 172, 160, 162, 225, 167, 170, 182, 187, 174, 191, 225, 162, 174, 189, 164, 170, 187, });
                    if (!TextUtils.isEmpty(romPropValue)) {
                        romName = defaultRomSignature;
                        if (AppPackageUtils.getVersionCode(romVersionSignature) > -1) {
                            romDisplayVersion = romVersionSignature;
                        } else {
                            romDisplayVersion = fallbackDisplayVersion;
                        }
                    } else {
                        romPropValue = readSystemProperty(decrypt_string.decrypt(new int[]{29009, 35, 62, 127, 39, 56, 39, 62, 127, 62, 34, 127, 39, 52, 35, 34, 56, 62, 63, }));
                        if (!TextUtils.isEmpty(romPropValue)) {
                            romName = decrypt_string.decrypt(new int[]{4138, 124, 99, 124, 101, });
                            romDisplayVersion = decrypt_string.decrypt(new int[]{218, 185, 181, 183, 244, 184, 184, 177, 244, 187, 170, 170, 169, 174, 181, 168, 191, });
                        } else {
                            romPropValue = readSystemProperty(decrypt_string.decrypt(new int[]{10828, 62, 35, 98, 63, 33, 45, 62, 56, 37, 63, 45, 34, 98, 58, 41, 62, 63, 37, 35, 34, }));
                            if (!TextUtils.isEmpty(romPropValue)) {
                                romName = decrypt_string.decrypt(new int[]{29775, 28, 2, 14, 29, 27, 6, 28, 14, 1, });
                                romDisplayVersion = decrypt_string.decrypt(new int[]{13178, 25, 21, 23, 84, 9, 23, 27, 8, 14, 19, 9, 27, 20, 21, 9, 84, 27, 10, 10, 9, 14, 21, 8, 31, });
                            } else {
                                romPropValue = readSystemProperty(decrypt_string.decrypt(new int[]{35154, 32, 61, 124, 53, 60, 124, 33, 36, 124, 36, 55, 32, 33, 59, 61, 60, }));
                                if (!TextUtils.isEmpty(romPropValue)) {
                                    romName = decrypt_string.decrypt(new int[]{17211, 106, 114, 116, 117, 126, 126, });
                                    romDisplayVersion = decrypt_string.decrypt(new int[]{8650, 169, 165, 167, 228, 173, 163, 165, 164, 175, 175, 228, 171, 165, 184, 171, 228, 167, 171, 184, 161, 175, 190, });
                                } else {
                                    romPropValue = readSystemProperty(decrypt_string.decrypt(new int[]{61329, 227, 254, 191, 253, 244, 255, 254, 231, 254, 191, 253, 231, 225, 191, 231, 244, 227, 226, 248, 254, 255, }));
                                    if (!TextUtils.isEmpty(romPropValue)) {
                                        romName = decrypt_string.decrypt(new int[]{4558, 130, 139, 128, 129, 152, 129, });
                                        romDisplayVersion = decrypt_string.decrypt(new int[]{43450, 217, 213, 215, 148, 214, 223, 212, 213, 204, 213, 148, 214, 223, 213, 201, 148, 219, 202, 202, 201, 206, 213, 200, 223, });
                                    } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{10055, 20, 6, 10, 20, 18, 9, 0, }))) {
                                        romName = decrypt_string.decrypt(new int[]{10055, 20, 6, 10, 20, 18, 9, 0, });
                                        romDisplayVersion = decrypt_string.decrypt(new int[]{37564, 223, 211, 209, 146, 207, 217, 223, 146, 221, 210, 216, 206, 211, 213, 216, 146, 221, 204, 204, 146, 207, 221, 209, 207, 201, 210, 219, 221, 204, 204, 207, });
                                    } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{49929, 83, 93, 76, }))) {
                                        romName = decrypt_string.decrypt(new int[]{49929, 83, 93, 76, });
                                        romDisplayVersion = decrypt_string.decrypt(new int[]{10864, 10, 4, 21, 94, 19, 31, 29, 94, 29, 17, 2, 27, 21, 4, });
                                    } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{55511, 153, 130, 149, 158, 150, }))) {
                                        romName = decrypt_string.decrypt(new int[]{55511, 153, 130, 149, 158, 150, });
                                        romDisplayVersion = decrypt_string.decrypt(new int[]{10512, 115, 126, 62, 126, 101, 114, 121, 113, 62, 126, 117, 127, 99, 100, 127, 98, 117, });
                                    } else if (getDisplayVersion().toUpperCase().contains(decrypt_string.decrypt(new int[]{4657, 119, 125, 104, 124, 116, }))) {
                                        romName = decrypt_string.decrypt(new int[]{4657, 119, 125, 104, 124, 116, });
                                        romDisplayVersion = decrypt_string.decrypt(new int[]{16612, 135, 139, 137, 202, 137, 129, 141, 158, 145, 202, 137, 151, 144, 139, 150, 129, });
                                        romPropValue = getDisplayVersion();
                                    } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{28203, 100, 101, 110, 123, 103, 126, 120, }))) {
                                        romName = decrypt_string.decrypt(new int[]{28203, 100, 101, 110, 123, 103, 126, 120, });
                                        // The name is already fixed here; this read only supplies
                                        // romPropValue, and it may be empty.
                                        romPropValue = readSystemProperty(decrypt_string.decrypt(new int[]{18142, 172, 177, 240, 172, 177, 179, 240, 168, 187, 172, 173, 183, 177, 176, }));
                                        if (AppPackageUtils.getVersionCode(romVersionSignature) > -1) {
                                            romDisplayVersion = romVersionSignature;
                                        } else {
                                            romDisplayVersion = fallbackDisplayVersion;
                                        }
                                    } else {
                                        // Last resort: the upper-cased manufacturer becomes the
                                        // name, and the property value and display version share
                                        // one encoded value.
                                        romName = getManufacturer().toUpperCase();
                                        romPropValue = romDisplayVersion = decrypt_string.decrypt(new int[]{41170, });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every branch above assigns romName before reaching this comparison.
        return romName.equals(expectedRom);
    }

    // Runs a command built from a fixed prefix and the argument, returning the first output line or null.
    public static String execShellCommand(String command) {
        // Returns only the first output line, or null when there is no output or any Throwable is
        // raised.
        String result = null;
        BufferedReader bufferedReader = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            StringBuilder stringBuilder = new StringBuilder();
            // Runtime.exec(String) splits the command on whitespace, so an argument containing
            // spaces becomes several tokens.
            Process process = runtime.exec(stringBuilder.append(decrypt_string.decrypt(new int[]{9377, 198, 196, 213, 209, 211, 206, 209, 129, })).append(command).toString());
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = bufferedReader.readLine();
            // The reader is closed again in finally so it is still released when exec or readLine
            // throws.
            bufferedReader.close();
            result = line;
        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeAll(new Closeable[]{bufferedReader});
        }
        return result;
    }

    /**
     * Loads a class by an encoded name and invokes its static one-String method with a null
     * receiver. Lookup and invocation failures propagate to the caller, which treats them as a
     * reason to fall back.
     */
    public static String getSystemProperty(String property) throws Throwable {
        Class<?> clazz = Class.forName(decrypt_string.decrypt(new int[]{34307, 98, 109, 103, 113, 108, 106, 103, 45, 108, 112, 45, 80, 122, 112, 119, 102, 110, 83, 113, 108, 115, 102, 113, 119, 106, 102, 112, }));
        Method method = clazz.getMethod(decrypt_string.decrypt(new int[]{21582, 41, 43, 58, }), new Class[]{String.class});
        Object object = method.invoke(null, property);
        return (String) object;
    }

    public static String readSystemProperty(String property) {
        String result = null;
        // This global setting defaults to true. When true, the reflective read is tried first and
        // any Throwable falls back to the shell; when false, only the shell is used. Either path
        // can return null.
        boolean useSystemProperty = DownloadSettings.getGlobalSettings().optBoolean(decrypt_string.decrypt(new int[]{33677, 232, 227, 236, 239, 225, 232, 210, 255, 232, 235, 225, 232, 238, 249, 210, 254, 244, 254, 249, 232, 224, 210, 253, 255, 226, 253, 232, 255, 249, 228, 232, 254, }), true);
        if (useSystemProperty) {
            try {
                result = getSystemProperty(property);
            } catch (Throwable th) {
                th.printStackTrace();
                result = execShellCommand(property);
            }
        } else {
            result = execShellCommand(property);
        }
        return result;
    }

    /** The package of the app market that opens market:// links on this device, or "" when none. */
    public static String getMarketPackageName() {
        try {
            // resolveActivity with flags 0 returns null when nothing handles the Intent, which
            // maps to "".
            android.content.pm.ResolveInfo info = com.ss.android.socialbase.downloader.downloader.DownloadServiceHub.getContext()
                    .getPackageManager().resolveActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse("market://details?id=")), 0);
            return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getManufacturer() {
        // Null-safe and trimmed; detection upper-cases this before its substring checks.
        return Build.MANUFACTURER == null ? decrypt_string.decrypt(new int[]{45483, }) : Build.MANUFACTURER.trim();
    }

    public static String getDisplayVersion() {
        return Build.DISPLAY == null ? decrypt_string.decrypt(new int[]{61430, }) : Build.DISPLAY.trim();
    }

    public static boolean isRomFamilyNs() {
        // Comparisons call equals on the constant, and ensureRomFamily has already replaced a null
        // family with a default.
        ensureRomFamily();
        String family = romFamily;
        return decrypt_string.decrypt(new int[]{50921, 191, 216, 217, }).equals(family);
    }

    public static boolean isRomFamilyP() {
        ensureRomFamily();
        String family = romFamily;
        return decrypt_string.decrypt(new int[]{3643, 109, 10, 10, }).equals(family);
    }

    public static boolean isRomFamilyI() {
        ensureRomFamily();
        String family = romFamily;
        return decrypt_string.decrypt(new int[]{45723, 205, 170, 169, }).equals(family);
    }

    private static void ensureRomFamily() {
        // The property is read once. An exception is logged, and a null result is replaced by an
        // encoded default so later calls skip the read.
        if (romFamily == null) {
            String propertyKey = decrypt_string.decrypt(new int[]{49726, 76, 81, 16, 83, 87, 75, 87, 16, 75, 87, 16, 72, 91, 76, 77, 87, 81, 80, 16, 80, 95, 83, 91, });
            try {
                romFamily = readSystemProperty(propertyKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            romFamily = romFamily == null ? decrypt_string.decrypt(new int[]{30435, }) : romFamily;
        }
    }

    public static boolean isCachedRomFlag() {
        if (romFlagCache == null) {
            // Computed once from DeviceSecurityProps.getPlatformValue() and cached.
            romFlagCache = DeviceSecurityProps.getPlatformValue().equals(decrypt_string.decrypt(new int[]{22522, 146, 155, 136, 151, 149, 148, 131, }));
        }
        return romFlagCache;
    }

    public static boolean isKnownVendorBrand() {
        String vendor_brand = decrypt_string.decrypt(new int[]{15484, 20, 19, 18, 19, 14, });
        // Lower-cases Build.BRAND and checks a fixed prefix, then tries Build.MANUFACTURER the
        // same way. When both are empty the result is false.
        boolean is_vendor_brand = !TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(vendor_brand);
        if (!is_vendor_brand) {
            is_vendor_brand = !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(vendor_brand);
        }
        return is_vendor_brand;
    }

}
