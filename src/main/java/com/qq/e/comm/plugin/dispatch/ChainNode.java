package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** A chain of dispatch steps that handles one click (see ChainFactory). */
interface ChainNode {
    void handle(DispatchContext ctx, DownloadAction action);
}
