/*
 * Shows one download-progress notification for whichever caller currently holds the notify key.
 * init must run first to supply the NotificationManager and Context; until then notifyProgress
 * does nothing. The first progress call creates the channel (on Android O and later) and a Builder
 * that later calls reuse. The large icon is cached between calls by its URL. cancel removes
 * notification id 11 and resets the key, so another caller can take it over.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.util.DrawableUtil;

public class DownloadNotifier {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadNotifier instance;

    private NotificationManager manager;
    private NotificationChannel channel;
    private Notification.Builder builder;
    private Context context;

    private Bitmap icon;

    private String iconUrl;
    /**
     * Ties the notification to one download. While this key is non-empty, progress sent under any
     * other key is dropped.
     */
    private String notifyKey = decrypt_string.decrypt(new int[]{51036});

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        manager = (NotificationManager) context.getSystemService(decrypt_string.decrypt(new int[]{2141,51,50,41,52,59,52,62,60,41,52,50,51}));
        this.context = context;
    }

    public void notifyProgress(float currentProgress, String iconUrl, String notifyKey) {
        if (manager == null || context == null) return;
        // For example, if key "a" is held, a call with key "b" returns here until cancel resets
        // the field.
        if (!TextUtils.isEmpty(this.notifyKey) && !this.notifyKey.equals(notifyKey)) {
            return;
        }
        this.notifyKey = notifyKey;
        String channelId = decrypt_string.decrypt(new int[]{19831,22,19,40,19,26,40,20,31,22,25,18,27,40,20,24,26,26,24,25});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(decrypt_string.decrypt(new int[]{12499,183,182,160,176,161,188,163,167,186,188,189}));
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }

            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // The bitmap is reloaded only when a new, non-empty URL arrives. Repeated calls with the
        // same URL reuse the cached icon.
        if(!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            icon = FileCacheManager.getInstance().getBitmap(iconUrl);
        }
        // Fallback order: retry the last known URL, then load a bundled drawable. This way the
        // notification still gets a large icon.
        if(icon == null){
            icon = FileCacheManager.getInstance().getBitmap(this.iconUrl);
            if(icon == null) {
                icon = DrawableUtil.loadBitmap(context, decrypt_string.decrypt(new int[]{61409,151,136,151,142,190,140,142,133,148,141,132,190,132,153,136,149,190,135,141,142,128,149,190,133,132,135,128,148,141,149,207,145,143,134}));
            }
        }
        builder.setLargeIcon(icon);
        if (builder != null && manager != null) {
            // The progress value is cut to an int, so 42.7 shows as 42, and the bar's maximum is
            // fixed at 100.
            builder.setContentTitle(decrypt_string.decrypt(new int[]{11135,81948,97367,91508,107522,91474,81,81,81}) + (int) currentProgress + decrypt_string.decrypt(new int[]{42227,214}));
            builder.setProgress(100, (int) currentProgress, false);
            // The id is fixed, so each update replaces the same notification, and cancel can
            // remove it with the same id.
            manager.notify(11, builder.build());
        }
    }

    public void cancel() {
        if (manager != null)
            manager.cancel(11);
        notifyKey = decrypt_string.decrypt(new int[]{64959});
    }

}
