/*
 * Reads data about installed packages from the PackageManager of the context returned by
 * DownloadServiceHub.getContext(). getVersionCode returns only the version code. getAppInfo
 * fetches the PackageInfo and passes it to buildAppInfo, which copies the label, icon, source
 * path, version and system flag into an AppPackageInfo. When a package cannot be found, the stack
 * trace is printed and the result is -1 or null instead of an exception.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;

public final class AppPackageUtils {
    
    /**
     * Plain value holder that buildAppInfo fills once; the constructor sets every field, and the
     * setters allow later changes.
     */
    public static class AppPackageInfo {
        private Drawable icon;
        private String appName;
        private String packageName;

        private String sourceDir;
        private String versionName;
        private int    versionCode;
        
        private boolean systemApp;

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        /**
         * The argument order differs from the field order: packageName, appName, icon, sourceDir,
         * versionName, versionCode, systemApp. Four of these are Strings, so swapped arguments
         * still compile and callers must keep this order.
         */
        public AppPackageInfo(String packageName, String appName, Drawable icon, String sourceDir, String versionName, int versionCode, boolean systemApp) {
            setAppName(appName);
            setIcon(icon);
            setPackageName(packageName);
            setVersionName(versionName);
            setSourceDir(sourceDir);
            setVersionCode(versionCode);
            setSystemApp(systemApp);
        }
        
        @Override
        public String toString() {
            // Joins decrypted literal pieces with the values in this order: package name, icon,
            // app name, version name, source dir, version code and system flag. The icon part is
            // the Drawable's own toString.
            return decrypt_string.decrypt(new int[]{38954,81,32,10,10,90,65,77,10,68,75,71,79,16,10}) + getPackageName() + decrypt_string.decrypt(new int[]{44816,26,48,48,113,96,96,48,121,115,127,126,42,48}) + getIcon() +  decrypt_string.decrypt(new int[]{44337,59,17,17,80,65,65,17,95,80,92,84,11,17}) + getAppName() + decrypt_string.decrypt(new int[]{19077,143,165,165,228,245,245,165,245,228,241,237,191,165}) + getVersionName() + decrypt_string.decrypt(new int[]{62337,139,161,161,224,241,241,161,247,161,239,224,236,228,187,161}) + getSourceDir() + decrypt_string.decrypt(new int[]{20685,199,237,237,172,189,189,237,187,237,174,162,169,168,247,237}) + getVersionCode() + decrypt_string.decrypt(new int[]{54956,166,140,140,197,223,140,223,213,223,216,201,193,150,140}) + isSystemApp() + decrypt_string.decrypt(new int[]{31054,51});
        }
    }

    /**
     * Returns -1 for a blank name, a missing package or a null PackageInfo, so callers cannot tell
     * these cases apart. For example, "  " is rejected by isBlank before the PackageManager is
     * asked.
     */
    public static int getVersionCode(String pkgName) {
        if (isBlank(pkgName)) {
            return -1;
        }

        try {
            // Flag 0 asks only for the basic PackageInfo, which already holds the int versionCode
            // read below.
            PackageInfo packageInfo = DownloadServiceHub.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            return (packageInfo == null) ? -1 : packageInfo.versionCode;
            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns null when the PackageManager is null or the package is not installed;
     * NameNotFoundException is the only exception caught here.
     */
    public static AppPackageInfo getAppInfo(String packageName) {
        try {
            PackageManager packageManager = DownloadServiceHub.getContext().getPackageManager();
            if (packageManager == null) {
                return null;
            }

            // 已安装的程序
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            
            return buildAppInfo(packageManager, packageInfo);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * A null PackageInfo yields null; otherwise every value comes from the PackageInfo and its
     * ApplicationInfo.
     */
    private static AppPackageInfo buildAppInfo(PackageManager pm, PackageInfo pi) {
        if (pi == null) {
            return null;
        }

        ApplicationInfo applicationInfo = pi.applicationInfo;
        String pkg = pi.packageName;
        // When applicationInfo is null or loadLabel returns null, a decrypted fallback string
        // becomes the name.
        String appName = (applicationInfo == null || applicationInfo.loadLabel(pm) == null) ? decrypt_string.decrypt(new int[]{18630}) : applicationInfo.loadLabel(pm).toString();
        
        Drawable icon = null;
        // Any failure while loading the icon is swallowed and leaves icon null, so a missing icon
        // does not stop the record from being built.
        try {
            icon = applicationInfo.loadIcon(pm);
        } catch (Exception e) {
        }
        
        String sourceDir = applicationInfo.sourceDir;
        String versionName = pi.versionName;
        int    versionCode = pi.versionCode;
        
        // Tests the FLAG_SYSTEM bit. Flags 0x81 give 0x81 & 0x1 = 1, so true; flags 0x80 give 0,
        // so false.
        boolean systemApp = ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        
        return new AppPackageInfo(pkg, appName, icon, sourceDir, versionName, versionCode, systemApp);
    }
    
    /**
     * True for null, for an empty string, or for a string made only of whitespace by
     * Character.isWhitespace. For example, " a" returns false once index 1 is reached.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        final int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;

    }

}
