package com.ss.android.socialbase.downloader.network;

public interface IDownloadHttpService {
}
