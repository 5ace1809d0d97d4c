package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/**
 * A step that hands the click to another app through an intent: it applies when the handling is
 * enabled and an app is there to take it, and it ends the chain when that app is installed.
 */
abstract class IntentHandler implements ChainStep {

    protected abstract boolean isAvailable();

    protected abstract boolean isEnabled();

    protected abstract boolean isInstalled();

    @Override
    public boolean accept(DispatchContext ctx) {
        return isEnabled() && isAvailable();
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        return isInstalled();
    }
}
