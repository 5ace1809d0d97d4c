/*
 * Decides whether the device runs a particular vendor ROM, using independent signals: a value read
 * from a shell command's output, Build brand and manufacturer prefixes, Build display and user
 * strings, and whether a vendor class can be loaded. Only hasRomClass keeps state; it records that
 * the check ran in classChecked and publishes the result through EnvFlags.romClassPresent.
 */
package com.bytedance.crash.info;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.crash.core.env.EnvFlags;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomDetector {
    private static boolean classChecked;

    /**
     * An empty hint is replaced by the command output, which spawns a process. The value is
     * lowercased with the default locale and tested against a decoded prefix. If it doesn't match,
     * matchesBuildInfo is consulted, so either signal is enough.
     */
    public static boolean matchesRomPrefix(String hint) {
        if (TextUtils.isEmpty(hint)) {
            hint = getSystemProperty();
        }

        return (!TextUtils.isEmpty(hint)
                && hint.toLowerCase(Locale.getDefault()).startsWith(
                decrypt_string.decrypt(new int[]{13039, 138, 130, 128, 155, 134, 128, 129, 154, 134})))
                || matchesBuildInfo();
    }

    public static boolean matchesDisplayInfo() {
        return Build.DISPLAY.contains(decrypt_string.decrypt(new int[]{8886, 240, 218, 207, 219, 211}))
                || Build.USER.equals(decrypt_string.decrypt(new int[]{28918, 144, 154, 143, 155, 147}));
    }

    public static boolean matchesBuildInfo() {
        try {
            // The same decoded prefix is checked against both BRAND and MANUFACTURER after
            // lowercasing; any throwable gives false.
            String prefix = decrypt_string.decrypt(new int[]{60409, 145, 140, 152, 142, 156, 144});
            return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase(Locale.getDefault())
                    .startsWith(prefix))
                    || (!TextUtils.isEmpty(Build.MANUFACTURER)
                    && Build.MANUFACTURER.toLowerCase(Locale.getDefault())
                    .startsWith(prefix));
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static String getSystemProperty() {
        return readCommandOutput(decrypt_string.decrypt(new int[]{10519, 101, 120, 57, 117, 98, 126, 123, 115, 57, 97,
                114, 101, 100, 126, 120, 121, 57, 114, 122, 98, 126}));
    }

    public static boolean hasRomClass() {
        // The check runs once. Class.forName throws rather than returning null, so the non-null
        // branch is the success path. On failure the flag is left unchanged and later calls return
        // it without retrying.
        if (!classChecked) {
            try {
                String className = decrypt_string.decrypt(new int[]{53298, 95, 91, 71, 91, 28, 93, 65, 28, 112, 71,
                        91, 94, 86});
                if (Class.forName(className) != null) {
                    EnvFlags.romClassPresent = true;
                    classChecked = true;
                    return EnvFlags.romClassPresent;
                }
            } catch (Exception ignored) {
            }
            classChecked = true;
        }
        return EnvFlags.romClassPresent;
    }

    /**
     * Runs a decoded command prefix with name appended and reads only the first output line
     * through a 1024-character buffer. The result is null when the command fails or prints
     * nothing. The finally block destroys the process and quietly closes the reader on every path,
     * including after the explicit close on success.
     */
    private static String readCommandOutput(String name) {
        String line = null;
        BufferedReader reader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime()
                    .exec(decrypt_string.decrypt(new int[]{2553, 158, 156, 141, 137, 139, 150, 137, 217}) + name);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }

        return line;
    }
}
