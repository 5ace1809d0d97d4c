package com.ss.android.downloadlib.addownload.model;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

/** Writes what a check of the installed app found (DownloadUtils.checkInstalledApp) onto the ad's record. */
public class DownloadRecordStore {
    private static final DownloadRecordStore INSTANCE = new DownloadRecordStore();

    public static DownloadRecordStore getInstance() {
        return INSTANCE;
    }

    /** installState is a DownloadState: 1 installed at the wanted version. */
    public void update(int versionCode, int installState, AdDownloadInfo info) {
        if (info == null) {
            return;
        }
        boolean installed = installState == DownloadState.STATE_RUNNING;
        if (info.getInstalled() != installed) {
            info.setInstalled(installed);
            DownloadModelStore.getInstance().save(info);
        }
    }
}
