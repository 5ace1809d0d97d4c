package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** An HTML ad's click: its target url opens in the browser. */
class SimpleStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.ad != null && !TextUtils.isEmpty(ctx.ad.getResolvedUrl());
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        return IntentLauncher.openBrowser(ctx.ad.getResolvedUrl());
    }
}
