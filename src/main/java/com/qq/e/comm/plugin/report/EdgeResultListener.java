/*
 * Turns edge analytics callbacks into availability reports for a fixed index: a failure, a null
 * result, or a result whose checked field is above zero each report true.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.AnalyticsCallback;

import org.json.JSONObject;

/**
 * 边缘分析的结果监听 — 转发为可用性通知
 */
class EdgeResultListener implements AnalyticsCallback {

    final AdLoadManager manager;

    final int index;

    EdgeResultListener(AdLoadManager adLoadManager, int index) {
        manager = adLoadManager;
        this.index = index;
    }

    @Override
    public void onFailure(int code) {
        AdLoadManager.dispatchAvailability(manager, index, true);
    }

    @Override
    public void onResult(boolean success, JSONObject result) {
        // A result whose field is zero or below, or missing (optInt then gives 0), reports
        // nothing.
        if (result == null ||
                result.optInt(decrypt_string.decrypt(new int[]{39312, 229, 224, 244, 241, 228, 245})) > 0) {
            AdLoadManager.dispatchAvailability(manager, index, true);
        }
    }
}
