package com.ss.android.downloadlib.processor;

public class DownloadProcessor {
}
