package com.ss.android.socialbase.downloader.segment;

public interface SegmentListener {
}
