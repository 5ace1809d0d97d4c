package com.ss.android.downloadlib.database;

public class DownloadDbManager {
}
