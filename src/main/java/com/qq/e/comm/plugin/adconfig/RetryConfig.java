/*
 * Reads a retry count from JSON once at construction; a missing or non-numeric key gives 0.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

public class RetryConfig {

    private int retryCount;

    RetryConfig(JSONObject json) {
        this.retryCount = json.optInt(decrypt_string.decrypt(new int[]{16190, 78, 76, 87, 81, 76, 87, 74, 71}));
    }

    public int getRetryCount() {
        return this.retryCount;
    }
}
