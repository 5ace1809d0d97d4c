package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The notification of one download: what it last showed (status, bytes, title) and how to show it
 * again. Subclasses build the Notification in updateNotification.
 */
public abstract class AbsNotificationItem {
    private final int id;
    private String title;
    private volatile int status;
    private volatile long curBytes;
    private volatile long totalBytes;
    private long firstShowTime;
    private volatile boolean handled;
    protected String channelId;
    protected Notification notification;

    public AbsNotificationItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getFirstShowTime() {
        if (firstShowTime == 0) {
            firstShowTime = System.currentTimeMillis();
        }
        return firstShowTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public Notification getNotification() {
        return notification;
    }

    /** Takes over the record's status, bytes and title. */
    public void updateDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        status = info.getStatus();
        curBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        if (info.getTitle() != null) {
            title = info.getTitle();
        }
    }

    /** Builds and shows the notification for the current state (willRetry: a retry will follow). */
    public abstract void updateNotification(BaseException baseException, boolean willRetry);

    public void update(BaseException baseException, boolean willRetry) {
        updateNotification(baseException, willRetry);
    }

    /** Moves to a status and shows it when it changed, or always with force. */
    public void update(int newStatus, BaseException baseException, boolean willRetry, boolean force) {
        if (force || status != newStatus) {
            status = newStatus;
            updateNotification(baseException, willRetry);
        }
    }

    /** The user acted on the notification of a finished download; it is not refreshed again. */
    public void markHandled() {
        handled = true;
    }

    /** Still worth refreshing: not acted on and the download not over. */
    public boolean isNotifiable() {
        return !handled && !DownloadStatus.isDownloadOver(status);
    }

    /** Posts the notification under the download's id. */
    protected void showNotification(Notification notification) {
        if (notification == null) {
            return;
        }
        getFirstShowTime();
        DownloadNotifier.getInstance().sendNotification(id, status, notification);
    }
}
