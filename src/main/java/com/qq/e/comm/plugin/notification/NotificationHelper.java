package com.qq.e.comm.plugin.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The notification manager and the channel that download notifications go to. */
public class NotificationHelper {
    public static final String CHANNEL_ID = "gdt_download";
    private static final String CHANNEL_NAME = "Downloads";

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Puts the builder on the download channel (made on first use), quiet and low priority. */
    public static void configureBuilder(Context context, Notification.Builder builder) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getNotificationManager(context);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
            builder.setChannelId(CHANNEL_ID);
        }
        builder.setOnlyAlertOnce(true);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
    }
}
