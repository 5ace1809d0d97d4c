package com.qq.e.comm.plugin.apkmanager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.notification.NotificationHelper;

import java.util.Iterator;
import java.util.List;

class ApkTaskController {

    private final ApkTaskDbHelper taskStore;
    private final Context context;

    /**
     * The store comes from a shared instance, so every controller built from a context works on
     * the same task data.
     */
    ApkTaskController(Context context) {
        this.context = context;
        taskStore = ApkTaskDbHelper.getInstance(context);
    }

    /**
     * 写入进度值，更新任务状态并保存
     *
     * @param task     任务对象
     * @param state    状态码
     * @param progress 进度值
     */
    private void updateStatus(ApkDownloadTask task, int state, int progress) {
        // The value is written before applyStatus so that its single save stores both fields.
        task.putInt(decrypt_string.decrypt(new int[]{49431, 122, 118, 121, 98, 118, 123, 71, 118, 98, 100, 114}), progress);
        applyStatus(task, state);
    }

    /**
     * 写入长整型值和状态值并保存任务
     *
     * @param task         任务对象
     * @param taskStore    数据库操作助手
     * @param state        状态码
     * @param completeTime 长整型值
     */
    private void saveTaskProgress(ApkDownloadTask task, ApkTaskDbHelper taskStore, int state, long completeTime) {
        // Both fields are set before one saveTask call, using the helper passed in rather than the
        // field.
        task.putLong(decrypt_string.decrypt(new int[]{9061, 17, 10, 17, 4, 9, 54, 12, 31, 0}), completeTime);
        task.putInt(decrypt_string.decrypt(new int[]{22209, 177, 179, 174, 166, 179, 164, 178, 178}), state);
        taskStore.saveTask(task);
    }

    /**
     * 应用任务状态并保存到数据库
     *
     * @param task  任务对象
     * @param state 状态码
     */
    private void applyStatus(ApkDownloadTask task, int state) {
        task.setProgress(state);
        taskStore.saveTask(task);
    }

    /**
     * 插入任务到数据库
     *
     * @param task 任务对象
     * @return 插入结果
     */
    int indexOfTask(ApkDownloadTask task) {
        return taskStore.insertTask(task);
    }

    /**
     * 根据任务 ID 查找任务
     *
     * @param taskId 任务 ID
     * @return 找到的任务
     */
    public ApkDownloadTask getTaskById(int taskId) {
        return taskStore.getTaskByCode(taskId);
    }

    /**
     * 根据包名查找任务
     *
     * @param packageName Android 包名
     * @return 找到的任务
     */
    public ApkDownloadTask getTaskByPackage(String packageName) {
        return taskStore.getTaskByKey(packageName);
    }

    /**
     * 获取所有任务
     *
     * @return 所有任务列表
     */
    public List<ApkDownloadTask> getAllTasks() {
        return taskStore.getFilteredTasks();
    }

    /**
     * 根据 ID 开始下载
     *
     * @param id   数据库 ID
     * @param file 进度值
     * @return true 表示成功，false 表示失败
     */
    boolean startDownloadById(int id, int file) {
        ApkDownloadTask task = taskStore.getTaskById(id);
        return startDownload(task, file);
    }

    /**
     * 更新任务状态和长整型值
     *
     * @param taskIndex 任务 ID
     * @param percent   状态值
     * @param fileSize  长整型值
     * @return true 表示更新成功，false 表示失败
     */
    boolean updateTaskProgress(int taskIndex, int percent, long fileSize) {
        // Lookup and save errors are logged and reported as false, the same result as an unknown
        // task.
        try {
            ApkDownloadTask task = taskStore.getTaskByCode(taskIndex);
            if (task != null) {
                saveTaskProgress(task, taskStore, percent, fileSize);
                return true;
            }
            return false;
        } catch (Throwable t) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{9217, 116, 113, 101, 96, 117, 100, 81, 115, 110, 102, 115, 100, 114, 114, 33, 100, 115, 115}), t);
            return false;
        }
    }

    /**
     * 开始下载
     *
     * @param apkTask 下载任务对象
     * @param file    进度值
     * @return true 表示成功，false 表示失败
     */
    public boolean startDownload(ApkDownloadTask apkTask, int file) {
        if (apkTask == null) {
            return false;
        }

        // StateStore is updated before the task is saved, so if saving throws, StateStore already
        // holds 32 while the method returns false and nothing is reported.
        try {
            // 更新状态和进度
            StateStore.getInstance().setStateAndProgress(apkTask.getFileName(), 32, file);

            // 更新任务状态
            updateStatus(apkTask, 32, file);

            // 上报状态
            ApkReporter.reportStatus(1100908, apkTask);

            return true;
        } catch (Throwable t) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{14396, 76, 93, 73, 79, 89, 104, 93, 79, 87, 28, 89, 78, 78}), t);
            return false;
        }
    }

    /**
     * 取消下载
     *
     * @param task 任务对象
     * @param file 是否同时删除 APK 文件
     * @return true 表示取消成功，false 表示失败
     */
    boolean cancelTask(ApkDownloadTask task, boolean file) {
        if (task != null) {
            try {
                // State 64 is recorded in StateStore and saved before the notification is
                // cancelled, so a later failure still leaves the task at 64 while returning false.
                StateStore.getInstance().setState(task.getFileName(), 64);
                applyStatus(task, 64);
                String tag = task.getString(decrypt_string.decrypt(new int[]{45560, 150, 151, 140, 145, 158, 129, 172, 153, 159}));
                int notificationId = task.getInt(decrypt_string.decrypt(new int[]{29070, 224, 225, 250, 231, 232, 247, 199, 234}));
                NotificationManager notiManager = NotificationHelper.getNotificationManager(context);
                // Without a notification manager the notification is left in place and cancelling
                // still succeeds.
                if (notiManager != null) {
                    notiManager.cancel(tag, notificationId);
                }
                if (file) {
                    // 删除 APK 文件
                    ApkFiles.deleteApkFiles(task);
                }
                return true;
            } catch (Throwable t) {
                // 异常时返回 false
                SdkLogger.log("cancelTask error", t);
            }
        }
        return false;
    }

    /**
     * 根据包名开始下载
     *
     * @param packageName   Android 包名
     * @param forceDownload 进度值
     * @return true 表示成功，false 表示失败
     */
    boolean startDownloadByPackage(String packageName, int forceDownload) {
        ApkDownloadTask task = taskStore.getTaskByKey(packageName);
        return startDownload(task, forceDownload);
    }

    /**
     * 根据包名更新整型列
     *
     * @param packageName Android 包名
     * @param taskId      整型值
     * @return 更新结果
     */
    int indexOfTaskByPackage(String packageName, int taskId) {
        return taskStore.updateIntColumn(packageName, taskId);
    }

    /**
     * Entries whose APK file is missing are removed from the list returned by the store itself; a
     * null or empty list is returned unchanged.
     */
    List<ApkDownloadTask> getValidTasks() {
        // 只保留 APK 文件存在的任务
        List<ApkDownloadTask> tasks = taskStore.getTaskListByState();
        if (tasks != null && tasks.size() > 0) {
            Iterator<ApkDownloadTask> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                if (!ApkFiles.apkFileExists(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        return tasks;
    }

    boolean installTaskById(int taskId) {
        ApkDownloadTask task = taskStore.getTaskByIndex(taskId);
        return installTask(task);
    }

    /**
     * 开始安装
     *
     * @param task 任务对象
     * @return true 表示处理成功，false 表示失败
     */
    boolean installTask(ApkDownloadTask task) {
        // State 8 returns false here, so a task already at 8 is neither rechecked nor reported
        // again; a null task also returns false.
        if (task == null || task.getProgress() == 8) {
            return false;
        }

        try {
            // 检查应用是否已安装
            boolean installed = ApkPackageUtils.isInstalledState(
                    StateStore.getInstance().isInstalled(context, task.getFileName()));

            if (installed) {
                // 已安装，更新状态
                applyStatus(task, 8);
            } else {
                // In this branch StateStore and the task get 128, and the task is saved to the
                // store through applyStatus.
                StateStore.getInstance().setState(task.getFileName(), 128);
                applyStatus(task, 128);

                // 启动安装服务
                Intent intent = ApkIntentHelper.buildTaskIntent(context, task);
                // When no intent can be built, the state stays 128 and the status is still
                // reported.
                if (intent != null) {
                    context.startService(intent);
                }

                // 上报状态
                ApkReporter.reportStatus(1100909, task);
            }

            return true;
        } catch (Throwable t) {
            SdkLogger.log("installTask error", t);
            return false;
        }
    }

    /**
     * 根据包名安装任务
     *
     * @param packageName Android 包名
     * @return true 表示处理成功，false 表示失败
     */
    boolean installTaskByPackage(String packageName) {
        ApkDownloadTask task = taskStore.getTaskByKey(packageName);
        return installTask(task);
    }

    /**
     * 保存任务
     *
     * @param task 任务对象
     * @return 保存结果
     */
    int removeTask(ApkDownloadTask task) {
        return taskStore.saveTask(task);
    }

    /**
     * 获取待处理任务列表
     *
     * @return 待处理任务列表
     */
    List<ApkDownloadTask> getPendingTasks() {
        return taskStore.getCompletedTasks();
    }

    /**
     * 获取活动任务列表
     *
     * @return 活动任务列表
     */
    List<ApkDownloadTask> getActiveTasks() {
        return taskStore.getDownloadingTasks();
    }

}
