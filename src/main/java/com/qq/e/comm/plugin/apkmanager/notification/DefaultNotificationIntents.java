/*
 * Builds the PendingIntents that a download notification fires when tapped. The content intent
 * wraps the launch Intent given to the constructor. The other four getters go through
 * createPendingIntent, which builds one activity Intent and one service Intent on first use and
 * keeps them in fields, so later calls reuse the same Intent objects. The service Intent is a copy
 * of the launch Intent marked by ApkIntentHelper.putFlag, and its request code is the task's
 * current status.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkIntentHelper;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.ActivityNameProvider;

// 创建通知栏点击时使用的挂起意图
public class DefaultNotificationIntents implements NotificationIntents {
    /**
     * Source Intent, used directly by getContentIntent and copied to form the service Intent.
     */
    private final Intent launchIntent;
    private final ApkDownloadTask task;
    private final Context context;
    private Intent activityIntent;
    private Intent serviceIntent;

    // 构造函数，初始化启动意图、任务数据和上下文环境
    public DefaultNotificationIntents(Intent provider, ApkDownloadTask task, Context context) {
        this.launchIntent = provider;
        this.task = task;
        this.context = context;
    }

    // 创建挂起意图，支持Activity和Service两种类型
    private PendingIntent createPendingIntent(boolean forActivity) {
        int flag;

        // 判断当前SDK版本
        if (Build.VERSION.SDK_INT <= 30) {
            String codeName = Build.VERSION.CODENAME;
            if (!decrypt_string.decrypt(new int[]{1323, 120}).equals(codeName)) {
                // FLAG_UPDATE_CURRENT
                flag = 134217728;
            } else {
                // FLAG_MUTABLE
                flag = 33554432;
            }
        } else {
            // Android 12及更高版本使用 FLAG_MUTABLE
            flag = 33554432;
        }

        if (forActivity) {
            // Built only once, so the extras, including the plugin store value read here, are set
            // on first creation and are not refreshed by later calls.
            if (activityIntent == null) {
                activityIntent = new Intent();
                activityIntent.setClassName(context, ActivityNameProvider.getAdActivityName());
                activityIntent.putExtra(decrypt_string.decrypt(new int[]{15717, 2, 1, 17, 58, 4, 6, 17, 12, 19, 12, 17, 28, 58, 1, 0, 9, 0, 2, 4, 17, 0, 58, 11, 4, 8, 0}), decrypt_string.decrypt(new int[]{30281, 45, 38, 62, 39, 37, 38, 40, 45, 4, 40, 39, 40, 46, 44}));
                String trace = PluginRuntime.getInstance().getPluginStore().getValue();
                activityIntent.putExtra(decrypt_string.decrypt(new int[]{44833, 64, 81, 81, 72, 69}), trace);
            }
            // Every activity PendingIntent uses request code 0, so getActivityIntent and
            // getRetryIntent return matching PendingIntents.
            return PendingIntent.getActivity(context, 0, activityIntent, flag);
        }
        if (serviceIntent == null) {
            serviceIntent = new Intent(launchIntent);
            ApkIntentHelper.putFlag(serviceIntent, true);
        }
        // Using the status as request code keeps service PendingIntents for different task
        // statuses apart.
        return PendingIntent.getService(context, task.getStatus(), serviceIntent, flag);
    }

    // 获取通过通知内容触发的挂起意图
    @Override
    public PendingIntent getContentIntent() {
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
        int flag = (Build.VERSION.SDK_INT >= 23)
                ? PendingIntent.FLAG_IMMUTABLE
                : 0;
        return PendingIntent.getActivity(context, task.getStatus(), launchIntent, flag);
    }

    @Override
    public PendingIntent getActivityIntent() {
        return createPendingIntent(true);
    }

    @Override
    public PendingIntent getServiceIntent() {
        return createPendingIntent(false);
    }

    /**
     * Resolves to the same service PendingIntent as getServiceIntent.
     */
    @Override
    public PendingIntent getDismissIntent() {
        return createPendingIntent(false);
    }

    @Override
    public PendingIntent getRetryIntent() {
        return createPendingIntent(true);
    }
}
