package com.qq.e.comm.plugin.apkmanager.notification;

import android.graphics.Bitmap;

import java.util.concurrent.Future;

/** Shows an APK download in the notification shade, from start to its end. */
public interface DownloadNotifier {
    void start();

    void onProgress(long downloaded, long total);

    void onProgressText(String text);

    void onComplete();

    void onFinish(String result);

    void setIconFuture(Future<Bitmap> iconFuture);

    void setActions(NotificationIntents actions);
}
