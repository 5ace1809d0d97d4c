package com.ss.android.downloadlib.jump;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ss.android.digest.FileDigest;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.io.File;

/** File digests of downloaded and installed APKs. */
public class DownloadUtils2 {

    public static String getFileMd5(String path) {
        return TextUtils.isEmpty(path) ? null : FileDigest.getFileDigest(new File(path));
    }

    /** The APK path of the installed package, or null. */
    public static String getSourceDir(String packageName) {
        if (TextUtils.isEmpty(packageName) || DownloadGlobals.getContext() == null) {
            return null;
        }
        try {
            ApplicationInfo info = DownloadGlobals.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir;
        } catch (Throwable e) {
            return null;
        }
    }

    /** FileDigest.verifyFile's code for the file at path against the digest md5. */
    public static int checkFileMd5(String md5, String path) {
        return FileDigest.verifyFile(md5, TextUtils.isEmpty(path) ? null : new File(path));
    }
}
