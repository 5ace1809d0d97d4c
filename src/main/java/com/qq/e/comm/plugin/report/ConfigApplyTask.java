/*
 * Runnable that carries a success flag and a config object and, when run, passes both unchanged to
 * AdLoadManager.dispatchConfig, on whatever thread runs it.
 */
package com.qq.e.comm.plugin.report;

import org.json.JSONObject;

/**
 * 配置应用任务 — 将回调得到的配置交给 AdLoadManager
 */
class ConfigApplyTask implements Runnable {

    final AdLoadManager manager;

    final boolean success;

    final JSONObject config;

    ConfigApplyTask(AdLoadManager adLoadManager, boolean success, JSONObject config) {
        manager = adLoadManager;
        this.success = success;
        this.config = config;
    }

    @Override
    public void run() {
        AdLoadManager.dispatchConfig(manager, success, config);
    }
}
