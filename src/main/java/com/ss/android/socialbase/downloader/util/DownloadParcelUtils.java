package com.ss.android.socialbase.downloader.util;

public class DownloadParcelUtils {
}
