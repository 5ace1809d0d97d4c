package com.ss.android.socialbase.downloader.util;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Calls the listener callback that belongs to a download status on every listener. */
public final class DownloadEventDispatcher {
    private DownloadEventDispatcher() {
    }

    /**
     * Status codes as in DownloadStatus; -6 (first success) also counts as a success and -7
     * (waiting for Wi-Fi) as a pause. 6 (first start) is only the first start: the task handler
     * sends the start (2) after it. The listeners hear it only when shouldNotify is true.
     */
    public static void dispatch(int status, SparseArray<IDownloadListener> listeners, boolean shouldNotify,
                                DownloadInfo info, BaseException e) {
        if (!shouldNotify || listeners == null || listeners.size() == 0) {
            return;
        }
        SparseArray<IDownloadListener> copy = listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            IDownloadListener listener = copy.valueAt(i);
            if (listener == null) {
                continue;
            }
            try {
                dispatchOne(status, listener, info, e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private static void dispatchOne(int status, IDownloadListener listener,
                                    DownloadInfo info, BaseException e) {
        switch (status) {
            case 1:
                listener.onPrepare(info);
                break;
            case 2:
                listener.onDownloadStart(info);
                break;
            case 6:
                listener.onFirstStart(info);
                break;
            case 4:
                listener.onProgress(info);
                break;
            case -2:
                listener.onPause(info);
                break;
            case 5:
            case 9:
                listener.onRetry(info, e);
                break;
            case 7:
            case 10:
                listener.onRetryDelay(info, e);
                break;
            case -5:
                listener.onIntercept(info);
                break;
            case -3:
                listener.onSuccessed(info);
                break;
            case -6:
                listener.onFirstSuccess(info);
                listener.onSuccessed(info);
                break;
            case -1:
                listener.onFailed(info, e);
                break;
            case -7:
                listener.onPause(info);
                break;
            case -4:
                listener.onCanceled(info);
                break;
            default:
                break;
        }
    }
}
