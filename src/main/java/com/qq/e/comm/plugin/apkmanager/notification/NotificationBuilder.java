/*
 * Wraps Notification.Builder behind a small fluent interface for the download notification. create
 * returns a BuilderImpl, or null when building the platform builder throws, so callers must check
 * for null. Each setter forwards to the wrapped builder and returns this, so calls chain, and
 * values stay set across build calls on the same instance. build falls back to the older
 * getNotification when build throws, and it returns null if both fail.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.notification.NotificationHelper;
import com.qq.ads.comm.plugin.util.SdkLogger;

// 通知栏构建器抽象基类，提供跨版本兼容的通知创建能力
abstract class NotificationBuilder {
    // 基于 Notification.Builder 的实现类
    private static class BuilderImpl extends NotificationBuilder {
        /**
         * One platform builder per instance, so every setter and every build call work on this
         * same object.
         */
        private Notification.Builder builder;

        // 初始化通知构建器，并设置小图标
        private BuilderImpl(Context context) {
            builder = new Notification.Builder(context);
            // 交由辅助类配置构建器
            NotificationHelper.configureBuilder(context, builder);
            // 设置系统下载完成图标
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }

        // 构造完整通知对象，build 失败时退回 getNotification
        @Override
        public Notification build() {
            Notification notification = null;
            try {
                // If build() is unavailable or throws, getNotification() is tried instead, and a
                // null result means both failed, so the caller must skip posting.
                notification = builder.build();
            } catch (Throwable e) {
                try {
                    notification = builder.getNotification();
                } catch (Throwable e2) {
                }
            }
            return notification;
        }

        // 设置进度条信息，用于显示下载进度指示器
        @Override
        public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
            // The values are passed through unchanged, and when indeterminate is true the platform
            // ignores max and progress.
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        @Override
        public NotificationBuilder setContentIntent(PendingIntent pendingIntent) {
            builder.setContentIntent(pendingIntent);
            return this;
        }

        @Override
        public NotificationBuilder setLargeIcon(Bitmap bitmap) {
            builder.setLargeIcon(bitmap);
            return this;
        }

        @Override
        public NotificationBuilder setContentText(String text) {
            builder.setContentText(text);
            return this;
        }

        @Override
        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public NotificationBuilder setContentTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }
    }

    // 创建通知构建器实例，包含异常处理机制
    public static NotificationBuilder create(Context context) {
        NotificationBuilder builder = null;
        try {
            // Any Throwable here, including a missing class, is logged and turned into a null
            // result instead of being thrown to the caller.
            builder = new BuilderImpl(context);
        } catch (Throwable e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{41412, 130, 165, 173, 168, 228, 176, 171, 228, 173, 170, 173, 176, 228, 138, 171, 176, 173, 162, 173, 167, 165, 176, 173, 171, 170, 134, 177, 173, 168, 160, 161, 182}));
        }
        return builder;
    }

    public abstract Notification build();

    public abstract NotificationBuilder setContentIntent(PendingIntent pendingIntent);

    public abstract NotificationBuilder setContentText(String text);

    public abstract NotificationBuilder setAutoCancel(boolean autoCancel);

    public abstract NotificationBuilder setProgress(int max, int progress, boolean indeterminate);

    public abstract NotificationBuilder setContentTitle(String title);

    public abstract NotificationBuilder setLargeIcon(Bitmap icon);
}
