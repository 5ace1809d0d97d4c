package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** Opens the ad's landing page in the SDK's page; the click is handled when the page opened. */
class LandingStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.ad != null && !TextUtils.isEmpty(ctx.ad.getLandingPage());
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        return IntentLauncher.openLandingPage(ctx.ad.getLandingPage(), ctx.ad);
    }
}
