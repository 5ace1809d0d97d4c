package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/**
 * One step of a dispatch chain: accept says whether it applies to this click; process does its
 * work and answers true when the click is handled and the chain stops.
 */
interface ChainStep {
    boolean accept(DispatchContext ctx);

    boolean process(DispatchContext ctx, DownloadAction action);
}
