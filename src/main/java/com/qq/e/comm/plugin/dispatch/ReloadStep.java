package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** When the stored page could not open, the ad's live target url is opened instead. */
class ReloadStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.ad != null && !TextUtils.isEmpty(ctx.ad.getResolvedUrl());
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        return IntentLauncher.openLanding(ctx.ad, ctx.ad.getResolvedUrl());
    }
}
