package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** Runs after the step that handled the click: ends the dispatch. */
class FinalStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return true;
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        ctx.finish();
        return true;
    }
}
