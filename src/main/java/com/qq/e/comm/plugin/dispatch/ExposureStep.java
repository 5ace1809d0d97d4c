package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** Reports the click of a mini window or with network reporting asked for, as an exposure. */
class ExposureStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return ctx.miniWindowClick || ctx.needReportNetwork;
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        ReportManager.report(2300013, ctx.extraInfo, Integer.valueOf(ctx.miniWindowClick ? 1 : 0));
        return false;
    }
}
