package com.ss.android.socialbase.downloader.stream;

public interface SegmentReader {
}
