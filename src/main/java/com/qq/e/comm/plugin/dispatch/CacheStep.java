package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** A stored (persisted) ad's click opens the page it was stored with. */
class CacheStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.ad != null && ctx.ad.isPersisted() && !TextUtils.isEmpty(ctx.ad.getLandingPage());
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        return IntentLauncher.openLandingPage(ctx.ad.getLandingPage(), ctx.ad);
    }
}
