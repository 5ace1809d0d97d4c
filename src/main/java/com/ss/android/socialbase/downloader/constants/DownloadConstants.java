package com.ss.android.socialbase.downloader.constants;

/** Sizes of the download engine. */
public final class DownloadConstants {
    /** A chunk with more bytes left than this may be split so that an idle runnable takes over half. */
    public static final long MIN_REUSE_CHUNK_SIZE = 1024L * 1024L;

    private DownloadConstants() {
    }
}
