package com.ss.android.socialbase.downloader.network;

/** Marks a response whose body is JSON and comes through onJsonResult. */
public interface JsonResponseCallback extends ResponseListener {
}
