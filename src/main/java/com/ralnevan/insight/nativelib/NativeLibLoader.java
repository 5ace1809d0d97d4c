/*
 * Copies a native library into a given file, trying several sources in turn. extractLibrary
 * searches the base APK, then each split APK, and finally the native library directories of the
 * nearest BaseDexClassLoader, stopping at the first success. extractFromApk finds the library
 * entry for the device ABI inside one APK and streams it to the destination. Both report failure
 * as a message string instead of throwing.
 */
package com.ralnevan.insight.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.common.decrypt_string;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
    private static final List<String> libs = new ArrayList();

    // Returns null when the library was extracted, otherwise an error message.
    public static String extractLibrary(Context context, String libName, File dstSo) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The base APK is tried first; a non-null message is kept in case every later source fails
        // too.
        String result = extractFromApk(applicationInfo.sourceDir, libName, dstSo);
        if (result == null) {
            return null;
        }
        String[] splitApks = applicationInfo.splitSourceDirs;
        if (splitApks != null) {
            // Each split overwrites result, so when all of them fail the message is the one from
            // the last split tried.
            for (String apk : splitApks) {
                result = extractFromApk(apk, libName, dstSo);
                if (result == null) {
                    return null;
                }
            }
        }

        try {
            ClassLoader loader = NativeLibLoader.class.getClassLoader();
            // Walks up the parent loaders; reaching the root without finding a BaseDexClassLoader
            // returns the last APK error.
            while (!(loader instanceof BaseDexClassLoader)) {
                if (loader.getParent() == null) {
                    return result;
                }
                loader = loader.getParent();
            }

            Class<?> baseDexClassLoader = BaseDexClassLoader.class;
            // Reads a private field of BaseDexClassLoader by reflection. Any reflection failure
            // lands in the catch and its text is returned.
            Field pathListField = baseDexClassLoader.getDeclaredField(decrypt_string.decrypt(new int[]{61513,57,40,61,33,5,32,58,61}));
            pathListField.setAccessible(true);
            Object pathListObj = pathListField.get(loader);
            Class<?> pathListCls = pathListObj.getClass();
            Field nativeLibraryDirectoriesField = pathListCls.getDeclaredField(decrypt_string.decrypt(new int[]{53070,32,47,58,39,56,43,2,39,44,60,47,60,55,10,39,60,43,45,58,33,60,39,43,61}));
            nativeLibraryDirectoriesField.setAccessible(true);
            Object dirs = nativeLibraryDirectoriesField.get(pathListObj);
            // The field may hold either a List or an array, so both shapes are turned into an
            // array.
            Object[] paths = dirs instanceof List ? ((List<?>) dirs).toArray() : (Object[]) dirs;
            for (Object path : paths) {
                // mapLibraryName adds the platform prefix and suffix, so "foo" becomes "libfoo.so"
                // on Android.
                File libSoFile = new File(path.toString(), System.mapLibraryName(libName));
                if (libSoFile.exists()) {
                    FileUtils2.copyFile(libSoFile, dstSo);
                    IoUtils.makeAccessible(dstSo.getAbsolutePath());
                    return null;
                }
            }
        } catch (Throwable e) {
            return e.toString();
        }
        // Reached only when no listed directory contains the library.
        return decrypt_string.decrypt(new int[]{22806,120,121,98,73,112,121,99,120,114});
    }

    private static String extractFromApk(String apkPath, String libName, File dstSo) {
        ZipFile apkFile = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            apkFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            // The entry path is a fixed prefix, the primary ABI, a separator and the mapped file
            // name.
            String zipPath = decrypt_string.decrypt(new int[]{30752,76,73,66,15}) + Build.CPU_ABI + decrypt_string.decrypt(new int[]{40035,76}) + System.mapLibraryName(libName);
            ZipEntry zipEntry = apkFile.getEntry(zipPath);
            if (zipEntry == null) {
                // Fallback that drops the ABI suffix: for "armeabi-v7a" the dash is at index 7,
                // giving "armeabi"; with no dash, or a dash first, the full ABI is kept and the
                // same path is looked up again.
                int index = Build.CPU_ABI.indexOf('-');
                String abi;
                if (index > 0) {
                    abi = Build.CPU_ABI.substring(0, index);
                } else {
                    abi = Build.CPU_ABI;
                }
                zipPath = decrypt_string.decrypt(new int[]{30752,76,73,66,15}) + abi + decrypt_string.decrypt(new int[]{40035,76}) + System.mapLibraryName(libName);
                zipEntry = apkFile.getEntry(zipPath);
                if (zipEntry == null) {
                    return decrypt_string.decrypt(new int[]{17387,167,130,137,153,138,153,146,203,142,133,159,153,146,203,133,132,159,203,141,132,158,133,143,209}) + zipPath;
                }
            }

            dstSo.createNewFile();
            inputStream = apkFile.getInputStream(zipEntry);
            outputStream = new FileOutputStream(dstSo);
            byte[] buffer = new byte[4096];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                // read returns -1 at the end of the entry, which stops the loop after the last
                // 4096-byte chunk.
                if (bytesRead <= 0) break;
                outputStream.write(buffer, 0, bytesRead);
            }

            IoUtils.makeAccessible(dstSo.getAbsolutePath());
        } catch (Throwable e) {
            return e.toString();
        } finally {
            // The finally block also runs after the early error returns, so the streams and the
            // zip are closed on every path, in the reverse order of opening.
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(apkFile);
        }
        return null;
    }
}
