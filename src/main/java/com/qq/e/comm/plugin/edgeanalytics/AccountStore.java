package com.qq.e.comm.plugin.edgeanalytics;

import org.json.JSONObject;

/**
 * Hears the result of an edge-analytics request: whether the script ran and what it answered,
 * and optionally its progress or a failure code.
 */
public interface AccountStore {
    void onResult(boolean success, JSONObject result);

    default void onProgress(int progress) {
    }

    default void onFailure(int code) {
        onError(code);
    }

    /** The name some listeners implement for onFailure. */
    default void onError(int code) {
    }
}
