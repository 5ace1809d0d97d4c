package com.qq.e.comm.plugin.info.touch;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qq.e.comm.plugin.codec.AdInfo;
import com.qq.e.comm.plugin.touch.InfoProvider;

/** Adds the host app's package name and version name to the click info the wrapped provider built. */
public class AppInfoCollector implements InfoProvider {
    private final Context context;
    private final InfoProvider infoProvider;

    public AppInfoCollector(Context context, InfoProvider infoProvider) {
        this.context = context.getApplicationContext();
        this.infoProvider = infoProvider;
    }

    @Override
    public AdInfo buildInfo() {
        AdInfo adInfo = infoProvider.buildInfo();
        adInfo.packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            adInfo.version = info.versionName;
        } catch (Exception e) {
            // The version stays unset when the package manager can't tell it.
        }
        return adInfo;
    }
}
