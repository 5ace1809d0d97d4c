/*
 * Locates, removes and checks a download task's APK under the SDK data directory, where its path
 * is built from the task's file name plus a fixed suffix. verifyApk parses the archive and returns
 * a status code with a message, and isValidApk reduces that pair to a yes or no on code 0.
 * isPackageInstalled uses either a direct package-manager lookup or a launch-intent lookup, chosen
 * by a config switch. ApkReporter calls resolveString to turn a downloaded file's name into the
 * package string it compares.
 */
package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.dispatch.ApkInstaller;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;
import java.io.FileFilter;

import yaq.gdtadv;

public class ApkFiles {
    /**
     * The result of an external dispatcher call, cast to String; the caller treats an empty result
     * as "nothing resolved".
     */
    public static String resolveString(Context context, String sales) {
        return (String) gdtadv.getobjresult(479, 1, context, sales);
    }

    /**
     * Returns its argument unchanged; both path builders pass the task file name through it before
     * adding a suffix.
     */
    public static String identity(String sales) {
        return sales;
    }

    /**
     * Returns true when there is no data directory or nothing matches. It returns false only when
     * an exception is caught, and a failed delete of a single file is not reported.
     */
    public static boolean deleteApkFiles(final ApkDownloadTask adt) {
        try {
            File file = FileUtils2.getDataDir();
            if (file == null) {
                return true;
            }
            final File file2 = getApkFile(adt);
            File[] files = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // A prefix match on the absolute path, so besides the APK itself every file
                    // whose path begins with the APK's path is deleted too.
                    return pathname.getAbsolutePath().startsWith(file2.getAbsolutePath());
                }
            });
            if (files == null || files.length == 0) {
                return true;
            }
            for (File delete : files) {
                delete.delete();
            }
            return true;
        } catch (Throwable t) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{58113, 102, 101, 117, 94, 117, 96, 102, 94, 101, 110, 118, 111, 109, 110, 96, 101, 94, 96, 113, 106}), decrypt_string.decrypt(new int[]{
                    55600, 84, 85, 92, 85, 68, 85, 16, 81, 64, 91, 16, 86, 89, 92, 85, 67, 16, 85, 66, 66, 95, 66}), t);
            return false;
        }
    }

    public static boolean isValidApk(File file, String expectedPackageName, Context context) {
        return ((Integer) verifyApk(file, expectedPackageName, context).first).intValue() == 0;
    }

    /**
     * The codes are 4 for a missing file, 2 for a valid zip that doesn't parse as a package, 1 for
     * a file that is not even a valid zip, 0 for a matching package name and 8 for a different
     * one.
     */
    public static Pair<Integer, String> verifyApk(File file, String expectedPackageName, Context context) {
        if (file == null || !file.exists()) {
            return new Pair(Integer.valueOf(4), decrypt_string.decrypt(new int[]{4166, 7, 54, 45, 102, 32, 47, 42, 35, 102, 40, 41, 50, 102, 35, 62, 47, 53, 50}));
        }
        // Flag 1 is PackageManager.GET_ACTIVITIES; the call returns null when the archive can't be
        // parsed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
        String reportParams = decrypt_string.decrypt(new int[]{57093, 73737});
        String str;
        Pair create;
        StringBuilder stringBuilder;
        if (info == null) {
            // For the unparsable case the message joins the expected package name, the file length
            // and the file's MD5 with the separator string.
            str = expectedPackageName + reportParams + file.length() + reportParams + Md5Util.md5File(file);
            if (FileUtils2.isValidZip(file)) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{
                        13173, 5, 30, 85, 19, 28, 25, 16, 85, 17, 26, 16, 6, 85, 27, 26, 1, 85, 19, 28, 1, 85, 22, 0, 7, 7, 16, 27, 1, 85, 6, 12, 6, 1, 16, 24}));
                create = Pair.create(Integer.valueOf(2), decrypt_string.decrypt(new int[]{
                        38297, 216, 233, 242, 185, 233, 248, 250, 242, 248, 254, 252, 208, 247, 255, 246, 185, 240, 234, 185, 247, 236, 245, 245, 92803}) + str);
                return create;
            }
            SdkLogger.log(decrypt_string.decrypt(new int[]{20442, 188, 179, 182, 191, 250, 179, 169, 250, 180, 181, 174, 250, 187, 170, 177}));
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(decrypt_string.decrypt(new int[]{59787, 197, 228, 255, 171, 202, 251, 224, 71313}));
            stringBuilder2.append(str);
            return Pair.create(Integer.valueOf(1), stringBuilder2.toString());
        } else if (info.packageName.equals(expectedPackageName)) {
            return Pair.create(Integer.valueOf(0), decrypt_string.decrypt(new int[]{14496}));
        } else {
            str = decrypt_string.decrypt(new int[]{31587, 51, 2, 0, 8, 2, 4, 6, 67, 13, 2, 14, 6, 67, 10, 16, 67, 13, 12, 23, 67, 67, 10, 13, 0, 12, 13, 16, 10, 16, 23, 6, 13, 23, 89});
            stringBuilder = new StringBuilder();
            stringBuilder.append(str);
            // The mismatch message holds the actual package name, then the separator, then the
            // expected one.
            stringBuilder.append(info.packageName);
            stringBuilder.append(reportParams);
            stringBuilder.append(expectedPackageName);
            return Pair.create(Integer.valueOf(8), stringBuilder.toString());
        }
    }

    /**
     * FileUtils2.getValidFile can yield null, so apkFileExists checks for null before testing
     * existence.
     */
    public static File getApkFile(ApkDownloadTask adt) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(identity(adt.getFileName()));
        stringBuilder.append(decrypt_string.decrypt(new int[]{32918, 184, 247, 230, 253}));
        return FileUtils2.getValidFile(stringBuilder.toString());
    }

    /**
     * With the config switch on, a non-null package lookup (flag 256 is GET_SIGNATURES) means
     * installed; otherwise the package counts as installed only if a launch intent is found. An
     * empty name or any thrown exception gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean z = false;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            if (AppInfoUtil.isEnabledByConfig()) {
                if (pm.getPackageInfo(packageName, 256) != null) {
                    z = true;
                }
                return z;
            }
            if (ApkInstaller.getLaunchIntent(context, packageName) != null) {
                z = true;
            }
            return z;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean hasDownloadedApk(ApkDownloadTask adt) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(identity(adt.getFileName()));
        // This uses a different suffix from getApkFile, and it also requires a non-empty file,
        // whereas apkFileExists only checks that the file exists.
        stringBuilder.append(decrypt_string.decrypt(new int[]{21637, 171, 228, 245, 238, 218, 181}));
        File ret = FileUtils2.getValidFile(stringBuilder.toString());
        return ret != null && ret.exists() && ret.length() > 0;
    }

    public static boolean apkFileExists(ApkDownloadTask adt) {
        File ret = getApkFile(adt);
        return ret != null && ret.exists();
    }
}
