package com.vivo.ic.dm;

/**
 * Told about each download's state changes, for the caller's own reporting.
 */
public interface DataReportListener {
    void onDownloadStatusChanged(DownloadInfo info);
}
