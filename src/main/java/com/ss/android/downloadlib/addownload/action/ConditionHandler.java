package com.ss.android.downloadlib.addownload.action;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.records.AdDeleteCallback;

/** A step of HandlerRegistry: true when it took the click; deleteCallback drops the download. */
public interface ConditionHandler {
    boolean handle(AdDownloadInfo adInfo, int clickAction, ActionCallback callback, AdDeleteCallback deleteCallback);
}
