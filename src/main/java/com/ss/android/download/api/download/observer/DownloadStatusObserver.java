package com.ss.android.download.api.download.observer;

public interface DownloadStatusObserver {
}
