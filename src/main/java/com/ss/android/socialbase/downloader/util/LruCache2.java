package com.ss.android.socialbase.downloader.util;

public class LruCache2<T, U> {
}
