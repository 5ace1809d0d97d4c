package com.ss.android.socialbase.downloader.depend;

/** Lets the host stop a download before it starts (true stops it). */
public interface IDownloadInterceptor {
    boolean intercepte();
}
