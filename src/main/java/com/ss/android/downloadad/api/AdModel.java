package com.ss.android.downloadad.api;

/** The ad-download API as DownloadManager2.getAdModel() hands it out. */
public interface AdModel {
}
