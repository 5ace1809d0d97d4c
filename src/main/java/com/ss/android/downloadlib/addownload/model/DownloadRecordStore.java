package com.ss.android.downloadlib.addownload.model;

public class DownloadRecordStore {
}
