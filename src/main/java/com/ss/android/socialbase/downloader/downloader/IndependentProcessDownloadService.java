package com.ss.android.socialbase.downloader.downloader;

/**
 * The download service run in the engine's own process (declared with android:process in the
 * manifest); DownloadServiceProxy binds to it when downloads run in multiple processes.
 */
public class IndependentProcessDownloadService extends DownloadService {
}
