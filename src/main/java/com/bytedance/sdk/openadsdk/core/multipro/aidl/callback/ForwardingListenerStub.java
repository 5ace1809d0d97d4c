package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Binder;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.PendingEvent;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;

/**
 * Hands an app download listener to the callback service; the service's events reach the
 * DownloadListener2. Once the service drops it, it forwards nothing more.
 */
public class ForwardingListenerStub extends Binder implements PendingEvent {
    private volatile DownloadListener2 listener;

    public ForwardingListenerStub(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onIdle() {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onIdle();
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadActive(totalBytes, currentBytes, fileName, appName);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadPaused(totalBytes, currentBytes, fileName, appName);
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadFailed(totalBytes, currentBytes, fileName, appName);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onInstalled(fileName, appName);
        }
    }

    @Override
    public void onUnregistered() {
        listener = null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
