package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.notification.NotificationConfig;

/**
 * Keeps a download's notification in step with its status: creates it on the first callback
 * (the request's NotificationConfig one, else a DownloadNotification) and refreshes it.
 */
public class DownloadNotificationListener extends AbsDownloadListener {
    private final Context context;
    private final NotificationConfig config;
    private final String label;
    private final String savePath;
    private final String fileName;
    private final String extra;

    public DownloadNotificationListener(NotificationConfig config) {
        this(DownloadServiceHub.getContext(), config, null, null, null, null);
    }

    public DownloadNotificationListener(Context context, int downloadId, String label, String savePath, String fileName, String extra) {
        this(context, null, label, savePath, fileName, extra);
    }

    private DownloadNotificationListener(Context context, NotificationConfig config, String label, String savePath, String fileName, String extra) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        this.label = label;
        this.savePath = savePath;
        this.fileName = fileName;
        this.extra = extra;
    }

    private AbsNotificationItem item(DownloadInfo info) {
        if (info == null || context == null) {
            return null;
        }
        DownloadNotifier notifier = DownloadNotifier.getInstance();
        AbsNotificationItem item = notifier.getNotification(info.getId());
        if (item == null) {
            item = config != null ? config.createNotificationItem(info)
                    : new DownloadNotification(context, info.getId(), label, savePath, fileName, extra);
            if (item == null) {
                return null;
            }
            notifier.registerNotification(item);
        }
        item.updateDownloadInfo(info);
        return item;
    }

    private void refresh(DownloadInfo info, BaseException e, boolean willRetry, boolean force) {
        AbsNotificationItem item = item(info);
        if (item != null) {
            item.update(info.getStatus(), e, willRetry, force);
        }
    }

    @Override
    public void onPrepare(DownloadInfo info) {
        refresh(info, null, false, true);
    }

    @Override
    public void onDownloadStart(DownloadInfo info) {
        refresh(info, null, false, true);
    }

    @Override
    public void onProgress(DownloadInfo info) {
        AbsNotificationItem item = item(info);
        if (item != null) {
            item.update(null, false);
        }
    }

    @Override
    public void onPause(DownloadInfo info) {
        refresh(info, null, false, true);
    }

    @Override
    public void onRetryDelay(DownloadInfo info, BaseException e) {
        refresh(info, e, true, true);
    }

    @Override
    public void onSuccessed(DownloadInfo info) {
        refresh(info, null, false, true);
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException e) {
        refresh(info, e, false, true);
    }

    @Override
    public void onCanceled(DownloadInfo info) {
        if (info != null) {
            DownloadNotifier.getInstance().dismissNotification(info.getId());
        }
    }
}
