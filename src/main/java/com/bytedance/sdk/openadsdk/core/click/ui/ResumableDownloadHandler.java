package com.bytedance.sdk.openadsdk.core.click.ui;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.json.JSONObject;

/** An app download that a host page may register as paused: its first start request is held back until resumed. */
public class ResumableDownloadHandler extends DownloadBridgeController {
    private volatile boolean pauseOnStart;
    private volatile JSONObject pendingRequest;

    public ResumableDownloadHandler(Context context, AdModel material, String downloadTag) {
        super(context, material, downloadTag);
    }

    public void setPauseOnStart(boolean pauseOnStart) {
        this.pauseOnStart = pauseOnStart;
        setStopped(pauseOnStart);
    }

    @Override
    public void requestDownload(JSONObject jsonObject) {
        if (pauseOnStart) {
            pendingRequest = jsonObject;
            return;
        }
        super.requestDownload(jsonObject);
    }

    @Override
    public void resume() {
        pauseOnStart = false;
        super.resume();
        JSONObject pending = pendingRequest;
        pendingRequest = null;
        if (pending != null) {
            super.requestDownload(pending);
        }
    }
}
