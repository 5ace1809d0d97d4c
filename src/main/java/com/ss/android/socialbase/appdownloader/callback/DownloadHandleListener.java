package com.ss.android.socialbase.appdownloader.callback;

public interface DownloadHandleListener {
}
