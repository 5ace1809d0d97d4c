package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** Entry point of a click on an ad: runs the chain that ChainFactory picks for it. */
public class ClickDispatcher {

    public static void dispatch(DispatchContext ctx, DownloadAction action) {
        if (ctx == null || ctx.ad == null) {
            return;
        }
        ChainRunner.run(ctx, action);
    }
}
