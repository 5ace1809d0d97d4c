package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** An app ad whose APK file is stale has it dropped, so the confirmed download fetches it anew. */
class InstallStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.isApk && ctx.packageName != null;
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        if (ApkInstaller.isInstallFileOutdated(ctx.packageName)) {
            ctx.confirmRequired = true;
        }
        return false;
    }
}
