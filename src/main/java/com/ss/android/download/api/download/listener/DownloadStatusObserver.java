package com.ss.android.download.api.download.listener;

public interface DownloadStatusObserver {
}
