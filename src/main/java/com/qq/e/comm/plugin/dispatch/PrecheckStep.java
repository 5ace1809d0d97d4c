package com.qq.e.comm.plugin.dispatch;

import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/** Stops a click that can't go anywhere: no network. The front shows the ad's error message. */
class PrecheckStep implements ChainStep {

    @Override
    public boolean accept(DispatchContext ctx) {
        return true;
    }

    @Override
    public boolean process(DispatchContext ctx, DownloadAction action) {
        if (NetworkUtil.isNetworkConnected()) {
            return false;
        }
        if (action != null) {
            action.showErrorMessage(ctx.ad.getTrackInfo());
        }
        return true;
    }
}
