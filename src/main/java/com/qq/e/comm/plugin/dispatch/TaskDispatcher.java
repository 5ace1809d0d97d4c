package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.DownloadAction;

/**
 * Entry point of a click from an interstitial: submit dispatches it; submitFirst dispatches the
 * first click of a show, which takes the full chain.
 */
public class TaskDispatcher {

    public static void submit(TaskRequest request, DownloadAction action) {
        ClickDispatcher.dispatch(request, action);
    }

    public static void submitFirst(TaskRequest request, DownloadAction action) {
        if (request != null) {
            request.useFullChain = true;
        }
        ClickDispatcher.dispatch(request, action);
    }
}
