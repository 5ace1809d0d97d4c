/*
 * Download callback for one file in a batch that fills a single cache entry. Each finished file is
 * checked against an expected MD5, and matches are counted in an AtomicInteger shared by the
 * batch. Only when that count equals index is the array stored under cacheKey. Every outcome is
 * reported to CacheManager with the start time, except a match that is not yet the last one.
 */
package com.qq.e.comm.plugin.cache6;

import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

class FileCheckCallback extends DownloadCallback {
	final CacheManager manager;
	final String expectedMd5;
	final long startTime;
	/**
	 * Acts as the target count: the file whose match brings the shared counter to this value
	 * completes the entry.
	 */
	final int index;
	final AtomicInteger counter;
	final String cacheKey;
	final JSONArray array;

	FileCheckCallback(CacheManager manager, String expectedMd5, long startTime, int index, AtomicInteger counter, String cacheKey, JSONArray array) {
		this.manager = manager;
		this.expectedMd5 = expectedMd5;
		this.startTime = startTime;
		this.index = index;
		this.counter = counter;
		this.cacheKey = cacheKey;
		this.array = array;
	}

	@Override
	public void onComplete(File file, long size) {
		boolean success;
		int errorCode = 0;
		// A file whose MD5 differs is deleted and reported with error code 8. The counter is not
		// incremented, so the batch can no longer reach index.
		if (!expectedMd5.equals(Md5Util.md5File(file))) {
			file.delete();
			errorCode = 8;
			success = false;
		} else {
			// incrementAndGet keeps the count exact when callbacks finish on different threads.
			// With index 3 on every callback, the first two matching files return silently and the
			// third stores the array and reports success.
			int count = this.counter.incrementAndGet();
			if (count != this.index) {
				return;
			}
			CacheManager.storeArray(manager, cacheKey, array);
			success = true;
		}
		CacheManager.reportDownloadResult(manager, success, startTime, index, errorCode);
	}

	@Override
	public void onError(DownloadError error) {
		// Download failures report the downloader's error code and never touch the counter.
		CacheManager.reportDownloadResult(manager, false, startTime, index, error.getCode());
	}
}
