package com.ss.android.socialbase.downloader.util;

import android.net.Uri;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadProcessListener;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadControl;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener2;
import com.ss.android.socialbase.downloader.depend.IDownloadNotifier;
import com.ss.android.socialbase.downloader.depend.IDownloadUriProvider;
import com.ss.android.socialbase.downloader.depend.IServiceCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

/** Turns the engine's callbacks into their Binder forms and back, for the engine in another process. */
public final class DownloadParcelUtils {
    private DownloadParcelUtils() {
    }

    /** What crosses to the engine's process for a task: its record. */
    public static DownloadInfo toParcel(DownloadTask task) {
        return task == null ? null : task.getDownloadInfo();
    }

    public static IDownloadListener2 toAidlListener(final IDownloadListener listener, final boolean mainThread) {
        if (listener == null) {
            return null;
        }
        return new IDownloadListener2.Stub() {
            @Override
            public int getServiceState() {
                return mainThread ? 1 : 0;
            }

            @Override
            public void onStart(DownloadInfo info) {
                listener.onDownloadStart(info);
            }

            @Override
            public void onProgress(DownloadInfo info) {
                listener.onProgress(info);
            }

            @Override
            public void onPause(DownloadInfo info) {
                listener.onPause(info);
            }

            @Override
            public void onWaitingNetwork(DownloadInfo info) {
                listener.onPause(info);
            }

            @Override
            public void onSpeedChanged(DownloadInfo info) {
                listener.onProgress(info);
            }

            @Override
            public void onRetry(DownloadInfo info) {
                listener.onRetry(info, null);
            }

            @Override
            public void onIntercept(DownloadInfo info) {
                listener.onIntercept(info);
            }

            @Override
            public void onSuccess(DownloadInfo info) {
                listener.onSuccessed(info);
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException e) {
                listener.onFailed(info, e);
            }

            @Override
            public void onFirstFailed(DownloadInfo info, BaseException e) {
                listener.onFailed(info, e);
            }

            @Override
            public void onError(DownloadInfo info, BaseException e) {
                listener.onFailed(info, e);
            }

            @Override
            public void onCancel(DownloadInfo info) {
                listener.onCanceled(info);
            }
        };
    }

    public static IServiceCallback toAidlProcessListener(final DownloadProcessListener listener) {
        if (listener == null) {
            return null;
        }
        return new IServiceCallback.Stub() {
            @Override
            public void onProcessEvent(int downloadId, int action) {
                listener.onProcessEvent(downloadId, action);
            }
        };
    }

    public static IDownloadNotifier toAidlChunkInfo(final DownloadChunkInfo info) {
        if (info == null) {
            return null;
        }
        return new IDownloadNotifier.Stub() {
            @Override
            public boolean applyFlag(boolean flag) {
                return info.isNotificationEnabled(flag);
            }

            @Override
            public String getDescription() {
                return info.getChannelName();
            }

            @Override
            public void notifyDownloadEvent(int event, DownloadInfo downloadInfo, String first, String second) {
                info.onNotificationEvent(event, downloadInfo, first, second);
            }
        };
    }

    public static DownloadChunkInfo fromAidlChunkInfo(final IDownloadNotifier notifier) {
        if (notifier == null) {
            return null;
        }
        return new DownloadChunkInfo() {
            @Override
            public String getChannelName() {
                try {
                    return notifier.getDescription();
                } catch (RemoteException e) {
                    return null;
                }
            }

            @Override
            public boolean isNotificationEnabled(boolean notArchCorrect) {
                try {
                    return notifier.applyFlag(notArchCorrect);
                } catch (RemoteException e) {
                    return false;
                }
            }

            @Override
            public void onNotificationEvent(int event, DownloadInfo downloadInfo, String param1, String param2) {
                try {
                    notifier.notifyDownloadEvent(event, downloadInfo, param1, param2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /** The host's notification click handling, answered by the engine-side control binder. */
    public static DownloadSegmentInfo fromAidlSegmentInfo(final IDownloadControl control) {
        if (control == null) {
            return null;
        }
        return new DownloadSegmentInfo() {
            @Override
            public boolean onClick(DownloadInfo info) {
                try {
                    return control.enqueueDownload(info);
                } catch (RemoteException e) {
                    return false;
                }
            }

            @Override
            public boolean onCancel(DownloadInfo info) {
                try {
                    return control.cancelDownload(info);
                } catch (RemoteException e) {
                    return false;
                }
            }

            @Override
            public boolean onDismiss(DownloadInfo info) {
                try {
                    return control.pauseDownload(info);
                } catch (RemoteException e) {
                    return false;
                }
            }
        };
    }

    public static IDownloadFileUriProvider fromAidlFileUriProvider(final IDownloadUriProvider provider) {
        if (provider == null) {
            return null;
        }
        return new IDownloadFileUriProvider() {
            @Override
            public Uri getUriForFile(String path, String fileName) {
                try {
                    return provider.resolveUri(path, fileName);
                } catch (RemoteException e) {
                    return null;
                }
            }
        };
    }
}
