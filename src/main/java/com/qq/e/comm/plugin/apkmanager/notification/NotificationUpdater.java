/*
 * Drives a single notification that mirrors one APK download through its start, progress, text,
 * finish and completion stages. Each callback posts a Runnable through DelayedTasks, and that
 * Runnable reconfigures the one shared NotificationBuilder, builds it and posts it under the tag
 * and id read from the task. Because the builder is reused, values set in an earlier stage, such
 * as the large icon or a content intent, stay until a later stage overwrites them. Click actions
 * come from setActions and the large icon from setIconFuture, and each step is skipped while its
 * source is unset.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.notification.NotificationHelper;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SizeFormatter;

import java.util.concurrent.Future;

// 通知状态管理组件，负责维护下载任务的通知栏状态显示
public class NotificationUpdater implements DownloadNotifier {
    /**
     * May be null, in which case showNotification posts nothing.
     */
    private final NotificationManager notificationManager;
    private final ApkDownloadTask downloadTask;
    private String notificationTag;
    /**
     * Null when NotificationBuilder.create failed, and every stage checks it and then does
     * nothing.
     */
    private final NotificationBuilder builder;
    private int notificationId;
    private NotificationIntents actions;
    /**
     * Last percentage shown by onProgress, where -1 means none yet, so the first update passes the
     * two-point rise check even at 1 percent.
     */
    private int lastPercent = -1;
    /**
     * Wall-clock time of the last progress notification, and 0 lets the next update pass the
     * one-second check.
     */
    private long lastUpdateTime;
    private Future<Bitmap> iconFuture;
    /**
     * Set once the finished future has been consumed, so its icon is applied at most once even
     * when the future yielded null or threw.
     */
    private boolean largeIconSet = false;

    // 构造函数，初始化必要的系统服务和标识符
    public NotificationUpdater(Context context, ApkDownloadTask task) {
        this.downloadTask = task;
        this.builder = NotificationBuilder.create(context);
        this.notificationManager = NotificationHelper.getNotificationManager(context);
        this.notificationTag = task.getString(decrypt_string.decrypt(new int[]{56606, 112, 113, 106, 119, 120, 103, 74, 127, 121}));
        this.notificationId = task.getInt(decrypt_string.decrypt(new int[]{20290, 44, 45, 54, 43, 36, 59, 11, 38}));
    }

    // 显示通知栏，包含错误处理机制
    private void showNotification(Notification notification) {
        // A missing manager or a null notification from a failed build skips posting, and
        // RuntimeExceptions from notify are swallowed so they do not reach the download code.
        if (notificationManager != null && notification != null) {
            try {
                notificationManager.notify(this.notificationTag, this.notificationId, notification);
            } catch (RuntimeException e) {
            }
        }
    }

    // 预留的接口，当前为空实现
    private void resetBuilder() {
    }

    // 更新通知详情，包括标题和大图标
    private void updateBuilderDetails() {
        if (builder != null) {
            // The title is a fixed prefix followed by the task's download path.
            builder.setAutoCancel(false).setContentTitle(decrypt_string.decrypt(new int[]{54240, 112771, 99528, 105963, 89245, 77050}) + this.downloadTask.getDownloadPath());
            applyLargeIcon();
        }
    }

    // 设置通知大图标
    private void applyLargeIcon() {
        // isDone is checked first so that get() returns without blocking, and until the future
        // completes each stage simply tries again.
        if (builder != null && !largeIconSet && this.iconFuture != null && this.iconFuture.isDone()) {
            // The flag is set before get(), so a future that fails is not retried.
            largeIconSet = true;
            try {
                Bitmap icon = this.iconFuture.get();
                if (icon != null) {
                    builder.setLargeIcon(icon);
                }
            } catch (Throwable e2) {
            }
        }
    }

    // 更新下载进度
    @Override
    public void onProgress(final long downloaded, final long total) {
        DelayedTasks.post(new Runnable() {
            public void run() {
                if (NotificationUpdater.this.builder != null) {
                    int newPercent;
                    // Guards against an unknown or zero total, and 100 * downloaded is computed in
                    // long; for example, 5,000,000 of 20,000,000 bytes gives 25.
                    if (total > 0) {
                        newPercent = (int) ((100 * downloaded) / total);
                    } else {
                        newPercent = 0;
                    }
                    long currentTime = System.currentTimeMillis();
                    // Throttle: the percent must rise by at least two points and more than a
                    // second must have passed. Starting from -1, 1% passes, then 2% fails with a
                    // difference of 1, and 3% passes if the second has elapsed. Skipped values are
                    // dropped, not queued.
                    if (newPercent - lastPercent > 1 && currentTime - lastUpdateTime > 1000) {
                        lastPercent = newPercent;
                        lastUpdateTime = currentTime;
                        updateBuilderDetails();
                        // The bar shows the throttled value just stored, not the raw percent.
                        NotificationUpdater.this.builder.setProgress(100, lastPercent, false);
                        NotificationUpdater.this.builder.setContentText(decrypt_string.decrypt(new int[]{27212, 79806, 78272, 67676, 103766}) + SizeFormatter.formatSize(downloaded) + decrypt_string.decrypt(new int[]{16518, 170, 73917, 72097, 72841, 114588}) + SizeFormatter.formatSize(total));
                        if (NotificationUpdater.this.actions != null) {
                            NotificationUpdater.this.builder.setContentIntent(NotificationUpdater.this.actions.getRetryIntent());
                        }
                        Notification notification = NotificationUpdater.this.builder.build();
                        if (newPercent % 10 == 0) {
                            NotificationUpdater.this.resetBuilder();
                        }
                        showNotification(notification);
                    }
                }
            }
        });
    }

    // 显示下载完成状态
    @Override
    public void onComplete() {
        DelayedTasks.post(new Runnable() {
            public void run() {
                if (NotificationUpdater.this.builder != null) {
                    updateBuilderDetails();
                    // A full, determinate bar, with the dismiss intent as the click action.
                    NotificationUpdater.this.builder.setProgress(100, 100, false);
                    NotificationUpdater.this.builder.setContentText(decrypt_string.decrypt(new int[]{35359, 115732, 66914, 119187, 124943, 129702, 121828, 119190, 66266}));
                    if (NotificationUpdater.this.actions != null) {
                        NotificationUpdater.this.builder.setContentIntent(NotificationUpdater.this.actions.getDismissIntent());
                    }
                    Notification notification = NotificationUpdater.this.builder.build();
                    resetBuilder();
                    showNotification(notification);
                }
            }
        });
    }

    // 以不确定进度显示给定文本，点击时触发服务意图
    @Override
    public void onFinish(final String result) {
        DelayedTasks.post(new Runnable() {
            public void run() {
                if (NotificationUpdater.this.builder != null) {
                    updateBuilderDetails();
                    // An indeterminate bar with the caller's text, where the 100 values are
                    // ignored while it is indeterminate.
                    NotificationUpdater.this.builder.setProgress(100, 100, true);
                    NotificationUpdater.this.builder.setContentText(result);
                    if (NotificationUpdater.this.actions != null) {
                        NotificationUpdater.this.builder.setContentIntent(NotificationUpdater.this.actions.getServiceIntent());
                    }
                    Notification notification = NotificationUpdater.this.builder.build();
                    resetBuilder();
                    showNotification(notification);
                }
            }
        });
    }

    // 更新通知栏进度文本和当前进度
    @Override
    public void onProgressText(final String text) {
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                if (NotificationUpdater.this.builder != null) {
                    // Sets the same prefixed title as updateBuilderDetails, done inline here.
                    builder.setAutoCancel(false).setContentTitle(decrypt_string.decrypt(new int[]{63856, 106482, 108844, 112507, 95757, 67178}) + NotificationUpdater.this.downloadTask.getDownloadPath());
                    NotificationUpdater.this.applyLargeIcon();
                    // Shows the last percentage reached by onProgress, which start resets to -1.
                    NotificationUpdater.this.builder.setProgress(100, NotificationUpdater.this.lastPercent, false);
                    NotificationUpdater.this.builder.setContentText(text);
                    if (NotificationUpdater.this.actions != null) {
                        NotificationUpdater.this.builder.setContentIntent(NotificationUpdater.this.actions.getActivityIntent());
                    }
                    Notification notification = NotificationUpdater.this.builder.build();
                    resetBuilder();
                    showNotification(notification);
                }
            }
        });
    }

    // 显示任务信息通知，点击时打开内容意图
    public void onPending() {
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                if (NotificationUpdater.this.builder != null) {
                    if (NotificationUpdater.this.actions != null) {
                        NotificationUpdater.this.builder.setContentIntent(NotificationUpdater.this.actions.getContentIntent());
                    }
                    // Uses the task's own icon directly, not the icon future, and leaves
                    // largeIconSet unchanged, so a later stage can still apply the future's icon
                    // over it.
                    if (NotificationUpdater.this.downloadTask.getIcon() != null) {
                        NotificationUpdater.this.builder.setLargeIcon(NotificationUpdater.this.downloadTask.getIcon());
                    }
                    // The title here is the plain download path, without the prefix that other
                    // stages use.
                    NotificationUpdater.this.builder.setContentText(decrypt_string.decrypt(new int[]{15256, 84769, 92771, 94135, 92464})).setContentTitle(NotificationUpdater.this.downloadTask.getDownloadPath()).setAutoCancel(false);
                    Notification notification = NotificationUpdater.this.builder.build();
                    resetBuilder();
                    showNotification(notification);
                }
            }
        });
    }

    // 开始下载流程，设置初始状态
    @Override
    public void start() {
        DelayedTasks.post(new Runnable() {
            public void run() {
                if (NotificationUpdater.this.builder != null) {
                    updateBuilderDetails();
                    // Reset so that the first onProgress after a restart passes both throttle
                    // checks.
                    lastPercent = -1;
                    lastUpdateTime = 0;
                    // The bar stays indeterminate until real progress arrives.
                    NotificationUpdater.this.builder.setContentText(decrypt_string.decrypt(new int[]{9972, 87389, 96203, 94857, 92415, 108937, 92377})).setProgress(100, 100, true);
                    if (NotificationUpdater.this.actions != null) {
                        NotificationUpdater.this.builder.setContentIntent(NotificationUpdater.this.actions.getRetryIntent());
                    }
                    Notification notification = NotificationUpdater.this.builder.build();
                    resetBuilder();
                    showNotification(notification);
                }
            }
        });
    }

    @Override
    public void setIconFuture(Future<Bitmap> iconFuture) {
        // Read only by applyLargeIcon, and replacing it does not clear largeIconSet, so a new
        // future is ignored once one icon was consumed.
        this.iconFuture = iconFuture;
    }

    @Override
    public void setActions(NotificationIntents actions) {
        // While this is null, stages leave the builder's previous content intent in place.
        this.actions = actions;
    }
}
