package com.ss.android.socialbase.downloader.network.cache;

public interface CachedConnection {
}
