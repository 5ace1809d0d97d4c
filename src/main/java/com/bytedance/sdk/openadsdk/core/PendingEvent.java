package com.bytedance.sdk.openadsdk.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * An app download listener registered with the callback service from another process (the
 * DownloadListener2 calls), plus onUnregistered when the service drops it.
 */
public interface PendingEvent extends IInterface {
    void onIdle() throws RemoteException;

    void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) throws RemoteException;

    void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) throws RemoteException;

    void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) throws RemoteException;

    void onDownloadFinished(long totalBytes, String fileName, String appName) throws RemoteException;

    void onInstalled(String fileName, String appName) throws RemoteException;

    void onUnregistered() throws RemoteException;
}
