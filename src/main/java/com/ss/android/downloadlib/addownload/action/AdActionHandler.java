package com.ss.android.downloadlib.addownload.action;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

/** A step of AdHandlerChain: true when it took the click (it then calls the callback itself, if at all). */
public interface AdActionHandler {
    boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback callback);
}
