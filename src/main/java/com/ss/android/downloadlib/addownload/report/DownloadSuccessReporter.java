package com.ss.android.downloadlib.addownload.report;

public class DownloadSuccessReporter {
}
