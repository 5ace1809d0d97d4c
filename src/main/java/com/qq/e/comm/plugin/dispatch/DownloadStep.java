package com.qq.e.comm.plugin.dispatch;

import android.content.Context;
import android.content.Intent;

import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * An app ad's click: an installed app is opened (the click is handled); otherwise the chain asks
 * the download front to confirm the download once it ends.
 */
class DownloadStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.isApk;
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        if (ApkPackageUtils.isInstalled(ctx.packageName)) {
            Context context = PluginRuntime.getInstance().getAppContext();
            Intent intent = ApkInstaller.getLaunchIntent(context, ctx.packageName);
            if (intent != null && ApkInstaller.startActivitySafely(context, intent)) {
                return true;
            }
        }
        ctx.confirmRequired = true;
        return false;
    }
}
