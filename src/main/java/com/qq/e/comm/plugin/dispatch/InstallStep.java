package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** An app ad whose install file is outdated has the chain ask for the download to be confirmed. */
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
