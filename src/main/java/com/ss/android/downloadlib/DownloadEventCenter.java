package com.ss.android.downloadlib;

public class DownloadEventCenter {
}
