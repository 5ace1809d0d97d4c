package com.ss.android.socialbase.appdownloader.listener;

public interface DownloadStatusReporter {
}
