package com.ss.android.downloadad.api;

/** The ad side of the library as the host holds it (DownloadManager2.getAdApi()). */
public interface AdApi {
}
