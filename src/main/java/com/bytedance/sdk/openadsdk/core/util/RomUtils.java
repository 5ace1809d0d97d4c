/*
 * Builds a text label for the device's ROM from android.os.Build fields and from system properties
 * read by running a shell command. getRomVersion and getBuildInfo compute their labels lazily and
 * keep them in static strings. detectRomVersion tries a fixed chain of vendor checks, and later
 * branches run only when earlier ones yield an empty value. Property reads go through execGetprop,
 * which starts a process and keeps its first output line. getRawSystemProperty first asks a
 * preferences store and otherwise runs the command on a pool thread with a one-second wait;
 * CommandTask saves any non-empty result to a store, and class-lookup and manufacturer checks
 * cache their answers in static int fields.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class RomUtils {
    // Class lookup caches: 0 = not checked yet, 1 = class present, 2 = class absent
    public static int specialRomACache;
    public static int specialRomBCache;
    // Integer.MAX_VALUE = not checked yet, 1 = match, 0 = no match
    private static int vendorFlagCache = Integer.MAX_VALUE;

    /**
     * Stays null until getBuildInfo first runs; an empty value counts as unset and triggers a new
     * computation.
     */
    private static String buildInfoCache;

    /**
     * buildInfo always returns a concatenation, which is never empty, so after the first call the
     * cached string is returned.
     */
    public static String getBuildInfo() {
        if (TextUtils.isEmpty(buildInfoCache)) {
            buildInfoCache = buildInfo();
        }
        return buildInfoCache;
    }

    /**
     * Joins one property read, a separator and Build.DISPLAY; if the read fails, execGetprop's
     * default is used, so Build.DISPLAY is still part of the result.
     */
    public static String getDisplayWithPrefix() {
        return execGetprop(decrypt_string.decrypt(new int[]{
                58926, 92, 65, 0, 76, 91, 71, 66, 74, 0, 91, 71, 88, 75, 92, 93, 71, 65, 64})) +
                decrypt_string.decrypt(new int[]{53450, 149}) + Build.DISPLAY;
    }

    /**
     * detectRomVersion calls this only after isSpecialRomA is true, so the fixed fallback below is
     * reached only when other code calls it directly.
     */
    public static String getIncrementalVersion() {

        if (isSpecialRomA()) {
            return decrypt_string.decrypt(new int[]{21356, 1, 5, 25, 5, 51}) + execGetprop(decrypt_string.decrypt(new int[]{
                    37116, 142, 147, 210, 145, 149, 137, 149, 210, 137, 149, 210, 138, 153, 142, 143, 149, 147, 146, 210, 146, 157, 145, 153})) +
                    decrypt_string.decrypt(new int[]{47991, 40}) + Build.VERSION.INCREMENTAL;
        }
        return decrypt_string.decrypt(new int[]{42771});
    }

    /**
     * The lower-casing uses the device's default locale, unlike the Locale.ROOT checks in
     * detectRomVersion and buildInfo.
     */
    public static String getDisplayIfKnown() {
        String displayVersion = Build.DISPLAY;
        if (displayVersion != null && displayVersion.toLowerCase().contains(decrypt_string.decrypt(new int[]{13873, 87, 93, 72, 92, 84}))) {
            return displayVersion;
        }
        return decrypt_string.decrypt(new int[]{46464});
    }

    /**
     * Gated by isVendorManufacturer, whose answer is cached after the first call, so only the
     * property read below runs each time.
     */
    public static String getVendorDisplayVersion() {
        if (isVendorManufacturer()) {
            return decrypt_string.decrypt(new int[]{37629, 158, 146, 145, 146, 143, 146, 142, 162}) + execGetprop(decrypt_string.decrypt(new int[]{
                    40819, 1, 28, 93, 17, 6, 26, 31, 23, 93, 5, 22, 1, 0, 26, 28, 29, 93, 24, 31, 31, 24, 1, 28, 30})) + decrypt_string.decrypt(new int[]{129, 222}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{17314});
    }

    /**
     * Reads the property through getRawSystemProperty, which uses the stored value or a
     * time-limited read. The property is kept only when its lower-cased text holds one of two
     * markers; null or no marker gives the fixed fallback. detectRomVersion enters its fallback
     * chain only when this returns an empty value.
     */
    public static String getPropertyDisplayVersion() {
        String propertyVersion = getRawSystemProperty();
        if (propertyVersion == null || (!propertyVersion.toLowerCase()
                .contains(decrypt_string.decrypt(new int[]{37886, 155, 147, 145, 138, 151, 145, 144, 139, 151}))
                && !propertyVersion.toLowerCase().contains(decrypt_string.decrypt(new int[]{15714, 15, 3, 5, 11, 1, 23, 11})))) {
            return decrypt_string.decrypt(new int[]{18394});
        }
        return propertyVersion + decrypt_string.decrypt(new int[]{3407, 16}) + Build.DISPLAY;
    }

    /**
     * Unlike getRawSystemProperty, this calls execGetprop directly, so each call starts a process
     * and has no time limit. It is true when the value is non-empty and its lower-cased text
     * contains propertyMatchWord or a second marker.
     */
    public static boolean isPropertyRomMatch() {
        String romProp = execGetprop(decrypt_string.decrypt(new int[]{
                29605, 215, 202, 139, 211, 204, 211, 202, 139, 202, 214, 139, 199, 208, 204, 201, 193, 139, 193, 204, 214, 213, 201, 196, 220, 139, 204, 193}));
        return !TextUtils.isEmpty(romProp) && (romProp.toLowerCase().contains(propertyMatchWord)
                || romProp.toLowerCase().contains(decrypt_string.decrypt(new int[]{48464, 63, 34, 57, 55, 57, 62})));
    }

    /**
     * Each execGetprop call launches its own process, so this builds its label from two separate
     * property reads.
     */
    public static String getVendorPropVersion() {
        return decrypt_string.decrypt(new int[]{32781, 123, 100, 123, 98, 82}) + execGetprop(decrypt_string.decrypt(new int[]{
                55967, 237, 240, 177, 233, 246, 233, 240, 177, 240, 236, 177, 253, 234, 246, 243, 251, 177, 251, 246, 236, 239, 243, 254, 230, 177, 246, 251})) +
                decrypt_string.decrypt(new int[]{6738, 13}) + execGetprop(decrypt_string.decrypt(new int[]{
                53020, 110, 115, 50, 106, 117, 106, 115, 50, 108, 110, 115, 120, 105, 127, 104, 50, 106, 121, 110, 111, 117, 115, 114}));
    }

    /**
     * TextUtils.isEmpty also covers a null DISPLAY, so toLowerCase is reached only on a non-empty
     * value.
     */
    public static boolean isDisplayKnownRom() {
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase().contains(displayMatchWord);
    }

    public static String getDisplayWithSuffix() {
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{19115, 244}) + execGetprop(decrypt_string.decrypt(new int[]{
                8767, 77, 80, 17, 88, 81, 17, 76, 73, 17, 73, 90, 77, 76, 86, 80, 81}));
    }

    /**
     * Matching is done on the joined text, so a marker can also be found across the boundary
     * between the manufacturer and brand values.
     */
    public static boolean isManufacturerMatch() {
        String combined = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(combined)) {
            return false;
        }
        combined = combined.toLowerCase();
        return combined.contains(decrypt_string.decrypt(new int[]{20881, 162, 167, 161}))
                || combined.contains(decrypt_string.decrypt(new int[]{48200, 57, 33, 35, 61}));
    }

    /**
     * Any exception is logged as a warning with its message and turns into false rather than
     * reaching the caller.
     */
    public static boolean isKnownManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            }
            return manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{15830, 185, 166, 166, 185}))
                    || manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{4311, 165, 178, 182, 187, 186, 178}));
        } catch (Exception e) {
            Logger.warn(decrypt_string.decrypt(new int[]{21932, 222, 195, 193, 249, 216, 197, 192}), e.getMessage());
            return false;
        }
    }

    /**
     * Same guard and catch pattern as isKnownManufacturer, but with a single marker.
     */
    public static boolean isManufacturerContains() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            }
            return manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{51547, 45, 50, 45, 52}));
        } catch (Exception e) {
            Logger.warn(decrypt_string.decrypt(new int[]{64737, 147, 142, 140, 180, 149, 136, 141, 146}), e.getMessage());
            return false;
        }
    }

    /**
     * The DISPLAY check is case-sensitive, unlike the other checks here, and USER must equal the
     * constant exactly.
     */
    public static boolean isDevBuild() {
        return Build.DISPLAY.contains(decrypt_string.decrypt(new int[]{9168, 150, 188, 169, 189, 181})) ||
                Build.USER.equals(decrypt_string.decrypt(new int[]{9772, 74, 64, 85, 65, 73}));
    }

    /**
     * A property is read only after hasSystemProperty has found another property read non-empty;
     * otherwise a fixed fallback is returned.
     */
    public static String getFeatureVersion() {
        if (hasSystemProperty()) {
            return decrypt_string.decrypt(new int[]{2761, 172, 188, 160, 150}) + execGetprop(decrypt_string.decrypt(new int[]{
                    11288, 106, 119, 54, 116, 125, 108, 110, 54, 106, 125, 116, 125, 121, 107, 125, 54, 110, 125, 106, 107, 113, 119, 118})) +
                    decrypt_string.decrypt(new int[]{1127, 56}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{37517});
    }

    public static boolean hasSystemProperty() {
        return !TextUtils.isEmpty(execGetprop(decrypt_string.decrypt(new int[]{
                48818, 192, 221, 156, 222, 215, 198, 196, 156, 192, 215, 222, 215, 211, 193, 215, 156, 196, 215, 192, 193, 219, 221, 220})));
    }

    /**
     * Filled by getRomVersion; an empty detection result is not kept, so detection runs again on
     * the next call.
     */
    private static String romInfoCache;

    public static String getRomVersion() {
        if (TextUtils.isEmpty(romInfoCache)) {
            romInfoCache = detectRomVersion();
        }
        return romInfoCache;
    }

    /**
     * Order matters: special ROM A wins over a dev build, which wins over the vendor manufacturer
     * check. Only when none of these apply is the property-based path and its fallbacks used.
     */
    private static String detectRomVersion() {
        String detectedRomVersion;
        if (isSpecialRomA()) {
            detectedRomVersion = getIncrementalVersion();
        } else if (isDevBuild()) {
            detectedRomVersion = getDisplayIfKnown();
        } else if (isVendorManufacturer()) {
            detectedRomVersion = getVendorDisplayVersion();
        } else {
            detectedRomVersion = getPropertyDisplayVersion();
            // Only the first matching fallback runs. For example, if isPropertyRomMatch is true
            // but getVendorPropVersion returns empty, the checks below are skipped and the
            // last-resort block fills the value.
            if (TextUtils.isEmpty(detectedRomVersion) && isPropertyRomMatch()) {
                detectedRomVersion = getVendorPropVersion();
            } else if (TextUtils.isEmpty(detectedRomVersion) && isDisplayKnownRom()) {
                detectedRomVersion = getDisplayWithSuffix();
            } else if (TextUtils.isEmpty(detectedRomVersion) && isManufacturerMatch()) {
                detectedRomVersion = getDisplayWithPrefix();
            } else if (TextUtils.isEmpty(detectedRomVersion)) {
                // Reached only when the value is empty and none of the three checks above matched.
                detectedRomVersion = getFeatureVersion();
            }
            // Last resort: each branch concatenates Build fields, so the result is never empty.
            if (TextUtils.isEmpty(detectedRomVersion)) {
                // Locale.ROOT keeps the lower-casing independent of the device language, so the
                // marker comparison behaves the same everywhere.
                if (Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(
                        new int[]{37877, 154, 155, 144, 133, 153, 128, 134}))) {
                    detectedRomVersion = decrypt_string.decrypt(new int[]{
                            58063, 160, 161, 170, 191, 163, 186, 188, 144}) + Build.DISPLAY + decrypt_string.decrypt(new int[]{17815, 200}) + Build.VERSION.INCREMENTAL;
                } else if (isBrandOrManufacturerMatch()) {
                    // getRawSystemProperty never returns null, because readPropertyWithTimeout
                    // maps null to its constant.
                    detectedRomVersion = decrypt_string.decrypt(new int[]{50801, 25, 30, 31, 30, 3, 46})
                            + getRawSystemProperty();
                } else {
                    detectedRomVersion = Build.DISPLAY + decrypt_string.decrypt(new int[]{17815, 200}) + Build.VERSION.INCREMENTAL;
                }
            }
        }
        return detectedRomVersion;
    }

    /**
     * Class.forName either returns a class or throws. When the class cannot be loaded, the
     * exception is swallowed and the cache stays 0, so the lookup is tried again on the next call.
     */
    public static boolean isSpecialRomA() {
        if (specialRomACache == 0) {
            String className = decrypt_string.decrypt(new int[]{
                    56136, 37, 33, 61, 33, 102, 39, 59, 102, 10, 61, 33, 36, 44});
            try {
                if (Class.forName(className) != null) {
                    specialRomACache = 1;
                } else {
                    specialRomACache = 2;
                }
            } catch (Exception ignored) {
                // 忽略异常
            }
        }
        // Only a successful lookup sets 1, so true means the class was found in this process.
        return specialRomACache == 1;
    }

    /**
     * Same lookup and caching pattern as isSpecialRomA, with its own cache field and class name.
     */
    public static boolean isSpecialRomB() {
        if (specialRomBCache == 0) {
            String className = decrypt_string.decrypt(new int[]{
                    36105, 106, 102, 100, 39, 97, 124, 104, 126, 108, 96, 39, 122, 112, 122, 125, 108, 100, 39, 75, 124, 96, 101, 109, 76, 113});
            try {
                if (Class.forName(className) != null) {
                    specialRomBCache = 1;
                } else {
                    specialRomBCache = 2;
                }
            } catch (Exception ignored) {
            }
        }
        return specialRomBCache == 1;
    }

    /**
     * The base is DISPLAY, a separator and INCREMENTAL. The first matching check picks the prefix:
     * ROM A, then ROM B, then three manufacturer markers in order. With no match, the base is
     * kept. For example, a device where isSpecialRomB is true gets B's prefix even if its
     * manufacturer also contains a later marker.
     */
    private static String buildInfo() {
        String displaySuffix = Build.DISPLAY;
        String incremental = Build.VERSION.INCREMENTAL;
        String romVersion = displaySuffix + decrypt_string.decrypt(new int[]{55787, 180}) + incremental;
        String manufacturer = Build.MANUFACTURER;
        if (isSpecialRomA()) {
            romVersion = decrypt_string.decrypt(new int[]{22532, 105, 109, 113, 109, 91}) + romVersion;
        } else if (isSpecialRomB()) {
            romVersion = decrypt_string.decrypt(new int[]{58979, 11, 22, 2, 20, 6, 10, 60}) + romVersion;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(
                new int[]{10862, 1, 30, 30, 1}))) {
            romVersion = decrypt_string.decrypt(new int[]{36163, 44, 51, 51, 44, 28}) + romVersion;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{48176, 70, 89, 70, 95}))) {
            romVersion = decrypt_string.decrypt(new int[]{20195, 149, 138, 149, 140, 188}) + romVersion;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{
                37862, 137, 136, 131, 150, 138, 147, 149}))) {
            romVersion = decrypt_string.decrypt(new int[]{54015, 144, 145, 154, 143, 147, 138, 140, 160}) + romVersion;
        }
        return romVersion;
    }

    /**
     * Static initialisers run when the class is first used, so these constants are set before any
     * static method here reads them.
     */
    private static final CharSequence romWordA = decrypt_string.decrypt(new int[]{4309, 166, 186, 187, 172});
    /**
     * Compared against the lower-cased Build.DISPLAY in isDisplayKnownRom.
     */
    private static final CharSequence displayMatchWord = decrypt_string.decrypt(new int[]{25577, 136, 132, 128, 142, 134});
    /**
     * Searched for in the lower-cased property text by isPropertyRomMatch.
     */
    private static final CharSequence propertyMatchWord = decrypt_string.decrypt(new int[]{52248, 126, 109, 118, 108, 119, 109, 123, 112});
    private static final CharSequence displayTagWord = decrypt_string.decrypt(new int[]{60649, 134, 155, 128, 142, 128, 135});

    /**
     * Wraps one execGetprop call so readPropertyWithTimeout can run it on a pool thread and wait
     * with a limit.
     */
    public static class CommandTask implements Callable<String> {
        private String command;

        public CommandTask(String command) {
            this.command = command;
        }

        @Override
        public String call() throws Exception {
            // The wall-clock time around the process call is measured only for the debug log line
            // below.
            long startTime = System.currentTimeMillis();
            String propVerInfo = execGetprop(command);
            long endTime = System.currentTimeMillis();
            String formattedCmd = decrypt_string.decrypt(new int[]{
                    30141, 205, 207, 210, 205, 216, 207, 201, 196, 135}) + propVerInfo + decrypt_string.decrypt(new int[]{
                    45787, 247, 188, 190, 175, 136, 162, 168, 175, 190, 182, 139, 169, 180, 171, 190, 169, 175, 162, 251, 174, 168, 190, 251, 175, 178, 182, 190, 251, 225}
            ) + (endTime - startTime);
            Logger.debug(decrypt_string.decrypt(new int[]{
                    2625, 19, 46, 44, 20, 53, 40, 45, 50}), formattedCmd);
            // Empty or null results are not stored, and any failure while writing to the store is
            // ignored, so call still returns the value it read.
            if (!TextUtils.isEmpty(propVerInfo)) {
                try {
                    PrefsHandle spProvider = CacheFactory.getStore(decrypt_string.decrypt(new int[]{
                            32797, 111, 114, 112, 66, 116, 115, 123, 114}));
                    spProvider.putString(decrypt_string.decrypt(new int[]{
                            13771, 185, 164, 166, 148, 187, 185, 164, 187, 174, 185, 191, 178, 148, 162, 165, 173, 164}), propVerInfo);
                } catch (Throwable throwable) {
                }
            }
            return propVerInfo;
        }
    }

    /**
     * Integer.MAX_VALUE marks the unchecked state, so Build.MANUFACTURER is examined once and the
     * 1 or 0 answer is reused. The marker passes through StringTransformer.transform before the
     * comparison.
     */
    public static boolean isVendorManufacturer() {
        if (vendorFlagCache == Integer.MAX_VALUE) {
            String tableFlag = Build.MANUFACTURER;
            String vendorWord = StringTransformer.transform(decrypt_string.decrypt(new int[]{35600, 123, 124, 124, 123}));
            if (!TextUtils.isEmpty(tableFlag) && tableFlag.toLowerCase(Locale.ROOT).contains(vendorWord)) {
                vendorFlagCache = 1;
            } else {
                vendorFlagCache = 0;
            }
        }
        return vendorFlagCache == 1;
    }

    /**
     * An empty or null argument is replaced by the raw system property. A brand or manufacturer
     * prefix match also makes this true, whatever the argument holds.
     */
    public static boolean isRomPrefixMatch(String tableFlag) {
        if (TextUtils.isEmpty(tableFlag)) {
            tableFlag = getRawSystemProperty();
        }
        return (!TextUtils.isEmpty(tableFlag) && tableFlag.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{26016, 197, 205, 207, 212, 201, 207, 206, 213, 201}))) || isBrandPrefixMatch();
    }

    /**
     * BRAND is tried first; MANUFACTURER is checked only when BRAND is empty or lacks the prefix.
     * For example, an empty BRAND and a MANUFACTURER starting with the marker give true. Any
     * Throwable gives false.
     */
    public static boolean isBrandPrefixMatch() {
        try {
            if (TextUtils.isEmpty(Build.BRAND) || !Build.BRAND.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{30704, 152, 133, 145, 135, 149, 153}))) {
                if (TextUtils.isEmpty(Build.MANUFACTURER)) {
                    return false;
                }
                if (!Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{30704, 152, 133, 145, 135, 149, 153}))) {
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Both prefix checks skip empty fields. String.equalsIgnoreCase returns false for a null
     * argument, so the last check needs no guard.
     */
    public static boolean isBrandOrManufacturerMatch() {
        return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{63510, 126, 121, 120, 121, 100})))
                || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{63510, 126, 121, 120, 121, 100})))
                || decrypt_string.decrypt(new int[]{26786, 234, 237, 236, 237, 240})
                .equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Runs a fixed command prefix plus the given property name and keeps only the first output
     * line. readLine returns null when the process prints nothing, so the result can be null. If
     * anything else throws before that assignment, the default is returned.
     */
    private static String execGetprop(String tableFlag) {
        String systemVer = decrypt_string.decrypt(new int[]{7340, 233, 212, 207, 201, 220, 216, 197, 195, 194, 140, 219, 196, 197, 192, 201, 140, 207, 192, 195, 223, 197, 194, 203, 140, 229, 194, 220, 217, 216, 255, 216, 222, 201, 205, 193});
        String verInfo = decrypt_string.decrypt(new int[]{1946});
        Process process = null;
        BufferedReader in = null;
        String result = verInfo;
        String tag = decrypt_string.decrypt(
                new int[]{31331, 55, 12, 12, 15, 54, 23, 10, 15, 16});
        try {
            Runtime pVer = Runtime.getRuntime();
            // Runtime.exec(String) splits the command on whitespace, so the appended name is
            // passed as its own argument.
            process = pVer.exec(decrypt_string.decrypt(new int[]{15176, 47, 45, 60, 56, 58, 39, 56, 104}) + tableFlag);
            in = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

            // readLine blocks until a line or end of stream arrives and has no timeout of its own;
            // readPropertyWithTimeout adds the time limit.
            result = in.readLine();
            // exitValue does not wait: it throws IllegalThreadStateException while the process
            // runs, which leads to the destroy branch below.
            process.exitValue();
        } catch (IllegalThreadStateException ex) {
            // The process has not exited yet, stop it and keep the line already read
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ex) {
            Logger.error(tag, decrypt_string.decrypt(new int[]{4490, 223, 228, 235, 232, 230, 239, 170, 254, 229, 170, 248, 239, 235, 238, 170, 249, 243, 249, 250, 248, 229, 250, 170}) + tableFlag, ex);
        } finally {
            // Only the reader is closed here; a process that exits normally is not destroyed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(tag, systemVer, e);
                }
            }
        }
        return result;
    }

    /**
     * The result is never null: it is the stored value, a fresh read, or a fixed default.
     */
    public static String getRawSystemProperty() {
        return readPropertyWithTimeout(decrypt_string.decrypt(new int[]{
                52295, 53, 40, 105, 37, 50, 46, 43, 35, 105, 49, 34, 53, 52, 46, 40, 41, 105, 34, 42, 50, 46}));
    }

    // Uses the stored value when present, otherwise runs the command on a worker thread and waits up to one second
    private static String readPropertyWithTimeout(String command) {
        String defV = decrypt_string.decrypt(new int[]{51031});
        try {
            // A non-empty stored value skips the process entirely.
            defV = fetchFromProvider();
            if (TextUtils.isEmpty(defV)) {
                final CommandTask task = new CommandTask(command);
                // Wrapping the task in a future lets this thread wait for the result with a limit
                // while a pool thread runs it.
                final PriorityFutureTask<String> future = new PriorityFutureTask<>(task, 5, 2);
                PoolConfig.execute(
                        new NamedTask(
                                decrypt_string.decrypt(new int[]{
                                        37334, 177, 179, 162, 133, 175, 165, 162, 179, 187, 134, 164, 185, 166, 179, 164, 162, 175, 130, 183, 165, 189}
                                )
                        ) {
                            @Override
                            public void run() {
                                // future.run executes CommandTask.call on the pool thread and
                                // records its result or exception for future.get.
                                future.run();
                            }
                        }
                );
                // If no result arrives within one second, the timeout exception is swallowed
                // below, and defV keeps the value fetchFromProvider returned.
                defV = future.get(1, TimeUnit.SECONDS);
            }
        } catch (Throwable e) {
        }
        // A null from the command or the store is replaced by the fixed default, so callers can
        // concatenate the result directly.
        if (defV == null) {
            return decrypt_string.decrypt(new int[]{51031});
        }
        return defV;
    }

    private static String fetchFromProvider() {
        // Used both as the store's default for a missing key and as the return value when the
        // store throws.
        String def = decrypt_string.decrypt(new int[]{31303});
        try {
            PrefsHandle spProvider = CacheFactory.getStore(decrypt_string.decrypt(new int[]{
                    20230, 116, 105, 107, 89, 111, 104, 96, 105}));
            String key = decrypt_string.decrypt(new int[]{
                    39303, 245, 232, 234, 216, 247, 245, 232, 247, 226, 245, 243, 254, 216, 238, 233, 225, 232});

            String result = spProvider.getString(key, def);
            return result;
        } catch (Throwable e) {
        }
        return def;
    }

    /** True on either of the vendor ROMs this class recognises (isSpecialRomA or isSpecialRomB). */
    public static boolean isSpecialRom() {
        // isSpecialRomB is consulted only when isSpecialRomA is false, so its class lookup is
        // skipped on ROM A devices.
        return isSpecialRomA() || isSpecialRomB();
    }

    public static boolean isCustomRom() {
        // Gives the same answer as isSpecialRom, including its caching.
        return isSpecialRom();
    }

    public static boolean isPrimaryRom() {
        // Same answer and caching as isSpecialRomA.
        return isSpecialRomA();
    }

    public static boolean isSecondaryRom() {
        // Same answer and caching as isSpecialRomB.
        return isSpecialRomB();
    }

    /** True when a ROM version was found and the build display names a ROM this class knows. */
    public static boolean isKnownRomVersion(String romVersion) {
        // The argument is tested only for emptiness; its content is never compared with the
        // display value.
        return !TextUtils.isEmpty(romVersion) && isDisplayKnownRom();
    }
}
