package com.ss.android.socialbase.appdownloader.notification;

public class NotificationIconCache {
}
