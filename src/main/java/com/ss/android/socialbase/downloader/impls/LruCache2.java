package com.ss.android.socialbase.downloader.impls;

public interface LruCache2<T, U> {
}
