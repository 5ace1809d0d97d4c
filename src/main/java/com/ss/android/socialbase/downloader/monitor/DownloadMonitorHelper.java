package com.ss.android.socialbase.downloader.monitor;

public class DownloadMonitorHelper {
}
