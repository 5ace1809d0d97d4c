package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.lang.ref.WeakReference;


/** The download service's side that the engine drives: start, run or cancel tasks, foreground state. */
public interface DownloadServiceInterface<T> {
    IBinder onBind(Intent intent);

    boolean isForegroundActive();

    boolean isStarted();

    void cancelTask(DownloadTask task);

    void enqueueTask(DownloadTask task);

    void onServiceStopped();

    void onStartCommand(Intent intent, int flags, int startId);

    void release();

    void setListener(IDownloadServiceProxy listener);

    void setLogLevel(int level);

    void setService(WeakReference<T> service);

    void startForeground2(int notificationId, Notification notification);

    void startService();

    void stopForeground2(boolean removeNotification);
}
