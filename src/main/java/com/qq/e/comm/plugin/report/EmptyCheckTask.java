/*
 * Runnable that acts only when the manager's current source is null or empty: it sets a fixed
 * default source and finishes the load. When a source is already present it does nothing, so
 * finishLoad is not called.
 */
package com.qq.e.comm.plugin.report;

import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * 空源检查任务 — 若源为空, 使用默认源并结束加载
 */
class EmptyCheckTask implements Runnable {

    final AdLoadManager manager;

    EmptyCheckTask(AdLoadManager adLoadManager) {
        manager = adLoadManager;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(AdLoadManager.currentSource(manager))) {
            AdLoadManager.updateSource(manager, decrypt_string.decrypt(new int[]{58272, 200, 212, 212, 208, 211, 154, 143, 143, 211, 199, 142, 217, 204, 200, 199, 204, 207, 194, 193, 204, 142, 195, 207, 205}));
            AdLoadManager.finishLoad(manager);
        }
    }
}
