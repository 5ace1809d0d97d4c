package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** Counts the click with where it happened and how (action type, source, area). */
class StatisticsStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return true;
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        ReportManager.report(2300011, ctx.extraInfo, Integer.valueOf(ctx.actionType), Integer.valueOf(ctx.clickSource), Integer.valueOf(ctx.clickInfo));
        return false;
    }
}
