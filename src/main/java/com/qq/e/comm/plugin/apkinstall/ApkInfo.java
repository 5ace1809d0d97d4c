/*
 * ApkInfo is an immutable value object that implements GDTApk for the host app and carries the
 * ApkDownloadTask it came from, so that an install request can find that task again.
 * ApkTaskUtil.toApkInfo builds it from a task. That mapping gives packageName from the file name,
 * title from the extra data, desc from the tag, appName from the download path and logoUrl from
 * the click URL.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

class ApkInfo implements GDTApk {
    private final String packageName;
    private final String title;
    private final String desc;
    private final String appName;
    private final String logoUrl;
    private final ApkDownloadTask task;

    public ApkInfo(String packageName, String title, String desc, String appName, String logoUrl, ApkDownloadTask apkDownloadTask) {
        this.packageName = packageName;
        this.title = title;
        this.desc = desc;
        this.appName = appName;
        this.logoUrl = logoUrl;
        this.task = apkDownloadTask;
    }

    /**
     * ApkInstaller.install uses this getter to recover the task. A GDTApk that is not an ApkInfo
     * has no task and is rejected there.
     */
    public ApkDownloadTask getTask() {
        return this.task;
    }

    @Override // com.qq.e.ads.dfa.GDTApk
    public String getAppName() {
        return this.appName;
    }

    @Override
    public String getDesc() {
        return this.desc;
    }

    @Override
    public String getLogoUrl() {
        return this.logoUrl;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        // Joins fixed labels from decrypt_string with each field wrapped in single quotes and
        // closes with a brace. Null fields print as "null" through string concatenation.
        return decrypt_string.decrypt(new int[]{28381, 156, 173, 182, 166, 173, 188, 190, 182, 188, 186, 184, 147, 188, 176, 184, 224, 250}) + this.packageName + '\'' + decrypt_string.decrypt(new int[]{52730, 214, 218, 142, 147, 142, 150, 159, 199, 221}) + this.title + '\'' + decrypt_string.decrypt(new int[]{7470, 2, 14, 74, 75, 93, 77, 19, 9}) + this.desc + '\'' + decrypt_string.decrypt(new int[]{61526, 122, 118, 55, 38, 38, 24, 55, 59, 51, 107, 113}) + this.appName + '\'' + decrypt_string.decrypt(new int[]{61689, 213, 217, 149, 150, 158, 150, 172, 139, 149, 196, 222}) + this.logoUrl + "'}";
    }
}
