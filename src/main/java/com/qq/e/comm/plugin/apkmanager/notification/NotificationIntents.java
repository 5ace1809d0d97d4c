package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.PendingIntent;

/** What tapping a download notification does in each of its states. */
public interface NotificationIntents {
    PendingIntent getContentIntent();

    PendingIntent getActivityIntent();

    PendingIntent getServiceIntent();

    PendingIntent getDismissIntent();

    PendingIntent getRetryIntent();
}
