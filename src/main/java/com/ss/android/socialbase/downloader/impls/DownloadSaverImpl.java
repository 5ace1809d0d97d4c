package com.ss.android.socialbase.downloader.impls;


/** The default DownloadSaver of DownloadServiceHub. */
public class DownloadSaverImpl implements DownloadSaver {
}
