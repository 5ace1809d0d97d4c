/*
 * Copies a plugin archive's native libraries into a directory, choosing the ABI by comparing the
 * device's ABIs with those the host APK itself packages. extractNativeLibs creates the directory,
 * findSupportedLibs builds the ordered ABI list, and extractMatching opens the plugin once and
 * asks extractLibDir to copy each ABI in turn until one reports success. Every Throwable is
 * rethrown unchanged through sneakyThrow, so checked zip and I/O exceptions reach the caller
 * without a throws clause.
 */
package com.vivo.unionsdk.plugin.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class NativeLibExtractor {

    public static void extractNativeLibs(Context context, String filePath, String tempPath) {
        File tempDir = new File(tempPath);
        tempDir.mkdirs();
        extractMatching(filePath, tempDir, findSupportedLibs(context));
    }

    // Extracts the libraries of the first supported ABI that the plugin contains.
    private static void extractMatching(String filePath, File tempDir, ArrayList<String> supportedLibs) {
        try (ZipFile zipFile = new ZipFile(filePath)) {
            Iterator<String> it = supportedLibs.iterator();
            while (it.hasNext()) {
                String abi = it.next();
                // A true return ends the loop, so only the first ABI that extractLibDir accepts is
                // copied; false moves on to the next ABI.
                if (extractLibDir(zipFile, abi, tempDir)) {
                    LOG.d(decrypt_string.decrypt(new int[]{16279, 217, 246, 227, 254, 225, 242, 219, 254, 245, 228, 222, 249, 228, 227, 246, 251, 251, 242, 229}), decrypt_string.decrypt(new int[]{60936, 125, 123, 109, 40, 105, 106, 97, 53}) + abi);
                    return;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // ABIs of the device that the host APK also ships libraries for, in device preference order.
    private static ArrayList<String> findSupportedLibs(Context context) {
        try {
            String tag = decrypt_string.decrypt(new int[]{8539, 21, 58, 47, 50, 45, 62, 23, 50, 57, 40, 18, 53, 40, 47, 58, 55, 55, 62, 41});
            ArrayList<String> apkAbis = new ArrayList<>();
            // Reads the host application's own installed APK, not the plugin.
            try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(decrypt_string.decrypt(new int[]{55993, 213, 208, 219, 150}))) {
                        String suffix = decrypt_string.decrypt(new int[]{53257, 39, 122, 102});
                        if (name.endsWith(suffix)) {
                            String[] parts = name.split(decrypt_string.decrypt(new int[]{42698, 229}));
                            // Only names that split into exactly three segments count, and the
                            // middle segment is taken as the ABI; contains() keeps each ABI once
                            // even though many library files share it.
                            if (parts.length == 3 && !apkAbis.contains(parts[1])) {
                                apkAbis.add(parts[1]);
                            }
                        }
                    }
                }
            }
            LOG.d(tag, decrypt_string.decrypt(new int[]{7392, 129, 144, 144, 192, 129, 130, 137, 221}) + apkAbis);
            ArrayList<String> deviceAbis = new ArrayList<>();
            // SUPPORTED_ABIS exists from API level 21 and is already in preference order; older
            // devices offer only the primary ABI and an optional secondary one.
            if (Build.VERSION.SDK_INT >= 21) {
                deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
            } else {
                deviceAbis.add(Build.CPU_ABI);
                if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                    deviceAbis.add(Build.CPU_ABI2);
                }
            }
            LOG.d(tag, decrypt_string.decrypt(new int[]{1212, 216, 217, 202, 213, 223, 217, 156, 221, 222, 213, 129}) + deviceAbis);
            ArrayList<String> matched = new ArrayList<>();
            Iterator<String> it = deviceAbis.iterator();
            // Iterating the device list rather than the APK list keeps the device's preference
            // order, e.g. device [A, B, C] and APK [C, A] give [A, C].
            while (it.hasNext()) {
                String abi = it.next();
                if (apkAbis.contains(abi)) {
                    matched.add(abi);
                }
            }
            // With no overlap, for example a host APK without native libraries, one fixed ABI name
            // is used so there is still a candidate.
            if (matched.isEmpty()) {
                matched.add(decrypt_string.decrypt(new int[]{4002, 195, 208, 207, 199, 195, 192, 203}));
            }
            LOG.d(tag, decrypt_string.decrypt(new int[]{39866, 219, 204, 219, 211, 214, 219, 216, 214, 223, 154, 219, 216, 211, 135}) + matched);
            return matched;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Relies on the zip entries being sorted by name, so the scan can stop past the 'l' entries.
    private static boolean extractLibDir(ZipFile zipFile, String abi, File targetDir) {
        try {
            String message = decrypt_string.decrypt(new int[]{46677, 1, 39, 44, 117, 33, 58, 117, 54, 58, 37, 44, 117, 37, 57, 32, 50, 60, 59, 114, 38, 117, 54, 32, 37, 117, 52, 39, 54, 61, 111, 117}) + abi;
            String tag = decrypt_string.decrypt(new int[]{6072, 246, 217, 204, 209, 206, 221, 244, 209, 218, 203, 241, 214, 203, 204, 217, 212, 212, 221, 202});
            LOG.d(tag, message);
            String libPrefix = decrypt_string.decrypt(new int[]{64941, 193, 196, 207, 130});
            String abiPrefix = libPrefix + abi + decrypt_string.decrypt(new int[]{24609, 14});
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            boolean foundLibDir = false;
            byte[] buffer = null;
            // A null buffer means no file for this ABI has been copied yet, so the first-match log
            // runs once; extracted records that at least one file was copied.
            boolean extracted = false;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.charAt(0) >= 'l') {
                    if (name.charAt(0) > 'l') {
                        break;
                    }
                    // Until the first entry with the library prefix appears, other 'l' entries are
                    // skipped; after it, every remaining 'l' entry is examined and keeps
                    // foundLibDir true.
                    if (!foundLibDir && !name.startsWith(libPrefix)) {
                        continue;
                    }
                    String suffix = decrypt_string.decrypt(new int[]{45691, 85, 8, 20});
                    if (name.endsWith(suffix) && name.startsWith(abiPrefix)) {
                        if (buffer == null) {
                            LOG.d(tag, decrypt_string.decrypt(new int[]{32020, 82, 123, 97, 122, 112, 52, 100, 120, 97, 115, 125, 122, 51, 103, 52, 119, 97, 100, 52, 117, 102, 119, 124, 52, 112, 125, 102, 46, 52}) + abi);
                            buffer = new byte[8192];
                            extracted = true;
                        }
                        // Directory parts are dropped, so every library lands flat in targetDir.
                        String fileName = name.substring(name.lastIndexOf('/') + 1);
                        File targetFile = new File(targetDir, fileName);
                        LOG.d(tag, decrypt_string.decrypt(new int[]{41846, 21, 25, 6, 15, 86, 5, 25, 86}) + entry.getName() + decrypt_string.decrypt(new int[]{46256, 144, 223, 214, 144}) + abi);
                        FileUtils.copyToFile(zipFile.getInputStream(entry), targetFile, true);
                    }
                    foundLibDir = true;
                }
            }
            // If the prefix exists but holds nothing for this ABI, false lets the caller try its
            // next ABI; if no such entry exists at all, true is returned and the caller stops
            // without copying anything.
            if (foundLibDir) {
                return extracted;
            }
            LOG.d(tag, decrypt_string.decrypt(new int[]{16270, 200, 239, 253, 250, 174, 253, 229, 231, 254, 174, 239, 226, 226, 175}));
            return true;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
