package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.mobilead.util.VADLog;

/**
 * Receives the download manager's status changes for the ad SDK and logs them.
 */
public enum DownloadReportListener implements DataReportListener {
    INSTANCE;

    @Override
    public void onDownloadStatusChanged(DownloadInfo info) {
        if (info != null) {
            VADLog.d("DownloadReport", "download " + info.getId() + " status " + info.getStatus()
                    + " " + info.getCurrentBytes() + "/" + info.getTotalBytes());
        }
    }
}
