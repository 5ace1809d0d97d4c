package com.ss.android.socialbase.downloader.stream;

public class DirectStreamReader {
}
