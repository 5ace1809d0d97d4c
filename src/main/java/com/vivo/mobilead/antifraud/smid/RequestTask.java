package com.vivo.mobilead.antifraud.smid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * One requestSmid call: the callback hears the smid. An id already held answers at once unless
 * the request is forced; otherwise the manager's poll sends a request to the server.
 */
final class RequestTask implements Runnable {
    private final SmidManager manager;
    private final boolean forceRequest;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    RequestTask(SmidManager manager, boolean forceRequest, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.forceRequest = forceRequest;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            VivoAntiFraud.setServerIdCallback(callback);
        }
        if (!forceRequest && !TextUtils.isEmpty(ContextHolder.smid)) {
            if (callback != null) {
                callback.onSuccess(manager.getSmid());
            }
            return;
        }
        manager.startPolling();
    }
}
