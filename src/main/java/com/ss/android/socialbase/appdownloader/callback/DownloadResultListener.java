package com.ss.android.socialbase.appdownloader.callback;

public interface DownloadResultListener {
}
