package com.ss.android.socialbase.downloader.model;

public interface RetryInfo {
}
