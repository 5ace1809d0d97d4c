package com.ss.android.socialbase.downloader.constants;

public final class DownloaderConstants {
}
