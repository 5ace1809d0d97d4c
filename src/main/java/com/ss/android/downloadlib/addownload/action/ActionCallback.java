package com.ss.android.downloadlib.addownload.action;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

/** Told when a click handler lets the click go on (the download continues for the ad). */
public interface ActionCallback {
    void onContinue(AdDownloadInfo info);
}
