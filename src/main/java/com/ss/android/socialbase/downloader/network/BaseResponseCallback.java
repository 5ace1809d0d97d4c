/*
 * Gives ResponseListener empty progress, error and JSON callbacks so a subclass overrides only
 * what it needs. syncBytes routes a byte count through onProgress, so overriding onProgress also
 * catches those reports.
 */
package com.ss.android.socialbase.downloader.network;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 响应回调空实现
 */
public abstract class BaseResponseCallback implements ResponseListener {

    public String getName() {
        return decrypt_string.decrypt(new int[]{29011});
    }

    public String getDescription() {
        return decrypt_string.decrypt(new int[]{52834});
    }

    @Override
    public void onProgress(long downloaded) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onJsonResult(JSONObject json, boolean cache) {

    }

    /** The worker's byte count of this response, reported as progress. */
    public void syncBytes(long bytes) {
        onProgress(bytes);
    }
}
