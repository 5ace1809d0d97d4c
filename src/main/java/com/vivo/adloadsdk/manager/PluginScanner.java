package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads a plugin archive's own facts (package and version) into its entry.
 */
public final class PluginScanner {

    private PluginScanner() {
    }

    /**
     * Fails with an exception when the file is not a readable archive. Package and version come
     * from the package manager when it can parse the archive; otherwise the entry keeps its own.
     */
    public static void applyArchiveInfo(Context context, File file, DownloadInfo2 info) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            if (zip.size() == 0) {
                throw new IOException("empty plugin archive " + file);
            }
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pkg = pm == null ? null : pm.getPackageArchiveInfo(file.getPath(), 0);
        if (pkg != null) {
            info.packageName = pkg.packageName;
            info.versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) pkg.getLongVersionCode() : pkg.versionCode;
        }
    }
}
