package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadModelHolder;

/** After an ad's app was opened by a click: the ad's parts are registered under the record's id. */
public class DownloadClickHandler {
    private static final DownloadClickHandler INSTANCE = new DownloadClickHandler();

    public static DownloadClickHandler getInstance() {
        return INSTANCE;
    }

    public void handleDownloadClick(DownloadModelHolder holder, AdDownloadInfo info) {
        if (holder == null || info == null) {
            return;
        }
        AdDownloadManager manager = AdDownloadManager.getInstance();
        manager.addModel(holder.model);
        manager.putEventConfig(info.getId(), holder.eventConfig);
        manager.putController(info.getId(), holder.controller);
    }
}
