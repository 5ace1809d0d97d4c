package com.ss.android.socialbase.downloader.notification;

public interface BaseNotificationItem {
}
