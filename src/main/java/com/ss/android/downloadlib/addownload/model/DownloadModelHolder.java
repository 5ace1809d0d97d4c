package com.ss.android.downloadlib.addownload.model;

public interface DownloadModelHolder {
}
