package com.ss.android.socialbase.downloader.depend;

public class ListenerRegistryStub {
}
