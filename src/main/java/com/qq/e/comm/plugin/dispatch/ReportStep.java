package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** Reports that the click went through the chain without a step handling it. */
class ReportStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return true;
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        ReportManager.report(2300012, ctx.extraInfo, Integer.valueOf(ctx.firstPass ? 1 : 0));
        return false;
    }
}
