/*
 * Builds a device risk fingerprint as a fixed-order string of seven flags, each encoded by
 * flagString. buildFingerprint runs the file-based checks first, then a constant false, then the
 * name match, then an inline comparison of Build fields against decoded constants, and ends with
 * the tag match. Every check swallows its own exceptions and reports false, so a failing probe
 * reads the same as a clean result. The class holds no mutable state besides its static lookup
 * arrays, so calls may come in any order.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.util.HexEncoder;

import java.io.File;
import java.io.FileInputStream;

public final class DeviceRiskChecker {
    private static String marker = "sm";

    /**
     * The two decoded paths are probed by hasSuFile, whose loop bound of 2 matches this array's
     * length.
     */
    private static final String[] suPaths = {
            decrypt_string.decrypt(new int[]{56032, 207, 132, 133, 150, 207, 147, 143, 131, 139, 133, 148, 207, 145, 133, 141, 149, 132}),
            decrypt_string.decrypt(new int[]{54410, 165, 238, 239, 252, 165, 251, 239, 231, 255, 213, 250, 227, 250, 239})
    };

    private static final String[] fileKeywords = {
            decrypt_string.decrypt(new int[]{50150, 129, 137, 138, 130, 128, 143, 149, 142})
    };

    /**
     * The two decoded paths are probed by hasRootFile, which also loops over exactly two entries.
     */
    private static final String[] rootPaths = {
            decrypt_string.decrypt(new int[]{7696, 63, 99, 105, 99, 63, 97, 117, 125, 101, 79, 100, 98, 113, 115, 117}),
            decrypt_string.decrypt(new int[]{60189, 50, 110, 100, 110, 105, 120, 112, 50, 127, 116, 115, 50, 108, 120, 112, 104, 48, 109, 111, 114, 109, 110})
    };

    /**
     * Only element 0 is read by matchesKnownName, so entries added here would be ignored until its
     * loop bound changes.
     */
    private static final String[] knownName = {
            decrypt_string.decrypt(new int[]{20911, 159, 159, 159, 159, 159, 159, 159, 159, 159, 159, 159, 159, 159, 159, 159})
    };

    /**
     * Position in the result carries the meaning, so callers must read flags by index. For
     * example, if only a path in suPaths exists and one Build field matches, the output is
     * T,F,F,F,F,T,F, where T and F are the two flagString values.
     */
    public static String buildFingerprint(String name, String tag) {
        // the fourth flag position is always written as false
        StringBuilder builder = (new StringBuilder()).append(flagString(hasSuFile())).append(flagString(fileContainsKeyword())).append(flagString(hasRootFile())).append(flagString(false)).append(flagString(matchesKnownName(name)));
        String bodyString = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brandString = Build.BRAND;
        String deviceString = Build.DEVICE;
        String hardwareString = Build.HARDWARE;
        String modelString = Build.MODEL;
        String productString = Build.PRODUCT;
        boolean emulatorDetected = false;
        // Any single field match is enough. Each constant is shared by two fields: board with
        // bootloader, brand with device, and model with product. Hardware has its own constant.
        if (decrypt_string.decrypt(new int[]{28348, 201, 210, 215, 210, 211, 203, 210}).equals(bodyString) || decrypt_string.decrypt(new int[]{28348, 201, 210, 215, 210, 211, 203, 210}).equals(bootloader) || decrypt_string.decrypt(new int[]{29019, 60, 62, 53, 62, 41, 50, 56}).equals(brandString) || decrypt_string.decrypt(new int[]{29019, 60, 62, 53, 62, 41, 50, 56}).equals(deviceString) || decrypt_string.decrypt(new int[]{42722, 145, 134, 137}).equals(modelString) || decrypt_string.decrypt(new int[]{42722, 145, 134, 137}).equals(productString) || decrypt_string.decrypt(new int[]{16946, 85, 93, 94, 86, 84, 91, 65, 90}).equals(hardwareString)) {
            emulatorDetected = true;
        }
        return builder.append(flagString(emulatorDetected)).append(flagString(isKnownTag(tag))).toString();
    }

    /**
     * Encodes each boolean as one of two decoded strings, so the fingerprint's length depends only
     * on the lengths of those two strings.
     */
    private static String flagString(boolean flag) {
        return flag ? decrypt_string.decrypt(new int[]{25494, 167}) : decrypt_string.decrypt(new int[]{42792, 24});
    }

    private static boolean hasSuFile() {
        try {
            String[] paths = suPaths;
            // Stops at the first existing path. A security or other exception from File.exists
            // ends the scan with false, even if a later path would have matched.
            for (int i = 0; i < 2; i++) {
                String path = paths[i];
                if ((new File(path)).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean matchesKnownName(String name) {
        try {
            String[] names = knownName;
            for (int i = 0; i <= 0; i++) {
                // A null name gives false without throwing, because equalsIgnoreCase returns false
                // for a null argument.
                if (names[i].equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean hasRootFile() {
        try {
            String[] paths = rootPaths;
            for (int i = 0; i < 2; i++) {
                String path = paths[i];
                if ((new File(path)).exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isUnsupported() {
        return false;
    }

    private static boolean fileContainsKeyword() {
        String filePath = decrypt_string.decrypt(new int[]{20012, 3, 92, 94, 67, 79, 3, 88, 88, 85, 3, 72, 94, 69, 90, 73, 94, 95});
        try {
            File file = new File(filePath);
            // A missing or unreadable file counts as no match, not as an error.
            if (!file.exists() || !file.canRead()) {
                return false;
            }
            // The buffer size comes from the reported file length. The outer Throwable catch also
            // turns a failed allocation into false.
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream inputStream = null;
            try {
                try {
                    inputStream = new FileInputStream(file);
                    inputStream.read(bytes);
                    // Bytes are decoded with the platform default charset before the substring
                    // search.
                    String content = new String(bytes);
                    for (int i = 0; i <= 0; i++) {
                        if (content.contains(fileKeywords[i])) {
                            return true;
                        }
                    }
                    return false;
                } catch (Exception e) {
                    return false;
                }
            } finally {
                // Runs on every return path inside the try, so the stream opened above is closed
                // even when a keyword is found.
                HexEncoder.closeQuietly(inputStream);
            }
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean isKnownTag(String tag) {
        try {
            // A null tag throws NullPointerException here, which is caught so the method returns
            // false. The comparison ignores case only on the tag side, because the decoded
            // constant is not lowercased.
            return tag.toLowerCase().equals(decrypt_string.decrypt(new int[]{32722, 179, 188, 182, 160, 189, 187, 182}));
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isEmulator() {
        String boardString = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brandString = Build.BRAND;
        String deviceString = Build.DEVICE;
        String hardwareString = Build.HARDWARE;
        String modelString = Build.MODEL;
        String productString = Build.PRODUCT;
        // Uses the same field pairing as the inline check in buildFingerprint, but with separately
        // encoded constants, and returns true when any field equals its constant.
        if (!decrypt_string.decrypt(new int[]{51720, 125, 102, 99, 102, 103, 127, 102}).equals(boardString) && !decrypt_string.decrypt(new int[]{51720, 125, 102, 99, 102, 103, 127, 102}).equals(bootloader) && !decrypt_string.decrypt(new int[]{8191, 152, 154, 145, 154, 141, 150, 156}).equals(brandString) && !decrypt_string.decrypt(new int[]{8191, 152, 154, 145, 154, 141, 150, 156}).equals(deviceString) && !decrypt_string.decrypt(new int[]{39869, 206, 217, 214}).equals(modelString) && !decrypt_string.decrypt(new int[]{39869, 206, 217, 214}).equals(productString) && !decrypt_string.decrypt(new int[]{24730, 253, 245, 246, 254, 252, 243, 233, 242}).equals(hardwareString)) {
            return false;
        }
        return true;
    }
}
