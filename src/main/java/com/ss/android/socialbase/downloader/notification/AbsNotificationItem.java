package com.ss.android.socialbase.downloader.notification;

public class AbsNotificationItem {
}
