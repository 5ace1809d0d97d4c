package com.ss.android.socialbase.downloader.segment;

public class BufferedChunkSink {
}
