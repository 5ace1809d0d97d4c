package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** Opens the ad's deep link; the click is handled when an app took it. */
class OpenStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.ad != null && !TextUtils.isEmpty(ctx.ad.getDeeplinkUrl());
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        return IntentLauncher.openUrlWithAd(ctx.ad.getDeeplinkUrl(), ctx.ad);
    }
}
