/*
 * Keeps a singleton record of each package's download state, keyed by ApkFiles.identity of the
 * identifier, plus a map of each key's first recorded start time. Setters update the TaskState,
 * notify listeners through the inherited registry and, in multi-process mode, send the state to
 * DownloadEventReceiver. Readers go through getEntry, which rebuilds an entry from the APK file on
 * disk when it is missing or in state 8.
 */
package com.qq.e.comm.plugin.apkmanager.state;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.plugin.apkmanager.DownloadEventReceiver;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 下载状态存储核心类，维护应用下载任务的状态信息和进度数据
public class StateStore extends ListenerRegistry {
    // 下载状态信息实体类，记录任务状态和进度信息
    public static final class TaskState {
        public int state;
        public int progress;
        /**
         * Written only by setStateAndProgress, and no method here reads it.
         */
        public int code;
    }

    // 静态内部类单例实例，确保全局状态一致性
    private static final class InstanceHolder {
        /**
         * Created on the first getInstance call through class initialization of the holder, which
         * the JVM makes thread-safe.
         */
        static StateStore instance = new StateStore();
    }

    // 状态存储容器，使用ConcurrentHashMap保证线程安全
    private final Map<String, TaskState> states = new ConcurrentHashMap<>();
    /**
     * Holds the first start time recorded for each key, and later setProgress calls do not
     * overwrite it.
     */
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    // 检查应用安装状态，返回安装状态码
    private int checkInstalled(Context context, String identifier) {
        return ApkFiles.isPackageInstalled(context, identifier) ? 1 : 0;
    }

    public static StateStore getInstance() {
        return InstanceHolder.instance;
    }

    // 多进程模式下发送下载状态到接收器
    private void reportState(String identifier, TaskState taskState, long startTime) {
        if (MultiProcessFlag.isMultiProcess()) {
            DownloadEventReceiver.sendProgress(identifier, taskState.state, taskState.progress, startTime);
        }
    }

    // 获取应用下载状态，支持动态状态查询
    public int getStatus(Context context, String identifier, boolean dynamicCheck) {
        // An empty or null identifier returns 0 without touching the maps.
        if (TextUtils.isEmpty(identifier)) {
            return 0;
        }
        // With dynamicCheck, an installed package reports 1 whatever the stored state is.
        if (dynamicCheck && ApkPackageUtils.isInstalledStatus(checkInstalled(context, identifier))) {
            return 1;
        }
        return getEntry(context, identifier).state;
    }

    // 以状态1、进度100通知监听器并同步状态
    public void markInstalled(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return;
        }
        // Listeners get status 1 and progress 100, but the states map is not updated, because this
        // TaskState exists only for reportState.
        notifyListeners(identifier, 1, 100, 0L);
        TaskState state = new TaskState();
        state.state = 1;
        state.progress = 100;
        reportState(identifier, state, 0L);
    }

    // 设置任务状态并通知监听器，处理状态变更通知
    public void setState(String identifier, int status) {
        setStateAndProgress(identifier, status, 0);
    }

    // 设置任务状态和状态码，并通知监听器
    public void setStateAndProgress(String identifier, int status, int code) {
        // The third argument is stored as code, not as progress, and progress is kept unless
        // ApkPackageUtils.resetsProgress returns true.
        String key = ApkFiles.identity(identifier);
        TaskState state = states.get(key);
        if (state != null) {
            state.state = status;
            // The code is stored on both existing and new entries.
            state.code = code;
        } else {
            state = new TaskState();
            state.state = status;
            state.code = code;
            states.put(key, state);
        }
        if (ApkPackageUtils.resetsProgress(status)) {
            state.progress = 0;
        }
        // Without a recorded start time, 0 is sent to listeners and in the report.
        Long startTime = startTimes.get(key);
        if (startTime == null) {
            startTime = 0L;
        }
        notifyListeners(identifier, state.state, state.progress, startTime.longValue());
        reportState(identifier, state, startTime.longValue());
    }

    // 更新任务进度并同步状态，包含进度变化检测
    public void setProgress(String identifier, int progress, long startTime) {
        String key = ApkFiles.identity(identifier);
        TaskState state = states.get(key);
        // Only the first start time for each key is kept.
        if (startTimes.get(key) == null) {
            startTimes.put(key, startTime);
        }
        boolean modified = true;
        if (state != null) {
            if (state.progress != progress) {
                state.progress = progress;
            } else {
                // An unchanged progress sends nothing, so repeated calls with the same value are
                // silent.
                modified = false;
            }
        } else {
            state = new TaskState();
            state.progress = progress;
            states.put(key, state);
        }
        if (modified) {
            // Listeners receive the startTime argument, not the stored one.
            notifyListeners(identifier, state.state, state.progress, startTime);
            // Cross-process reports are thinned to multiples of 5, so 35 is sent while 37 reaches
            // only local listeners.
            if (state.progress % 5 == 0) {
                reportState(identifier, state, startTime);
            }
        }
    }

    // 获取或创建任务状态项，实现状态对象的懒加载
    public TaskState getEntry(Context context, String identifier) {
        String key = ApkFiles.identity(identifier);
        TaskState state = states.get(key);
        // Entries in state 8 are re-checked on every read, so a removed file is noticed.
        if (state == null || state.state == 8) {
            File file = FileUtils2.getValidFile(key + decrypt_string.decrypt(new int[]{56338, 60, 115, 98, 121}));
            if (state == null) {
                state = new TaskState();
            }
            // An entry already in state 8 whose file exists keeps state 8 and gets progress 100.
            // Otherwise the file is validated, and the entry becomes state 8 with progress 100
            // when valid, or state 0 with progress 0 when not.
            if (state.state != 8 || file == null || !file.exists()) {
                if (!ApkFiles.isValidApk(file, identifier, context)) {
                    state.progress = 0;
                    state.state = 0;
                } else {
                    state.progress = 100;
                    state.state = 8;
                }
            } else {
                state.progress = 100;
            }
            states.put(key, state);
        }
        return state;
    }
    // 重置下载进度值为零
    public void resetProgress(String identifier) {
        String key = ApkFiles.identity(identifier);
        TaskState state = states.get(key);
        if (startTimes.get(key) == null) {
            // Registers a start time of 0 when there is none, which a later setProgress call then
            // does not replace.
            startTimes.put(key, 0L);
        }
        // Resets progress without notifying listeners or reporting.
        if (state != null) {
            state.progress = 0;
        } else {
            state = new TaskState();
            state.progress = 0;
            states.put(key, state);
        }
    }

    // 状态为4时返回进度，否则返回0
    public int getInstallProgress(Context context, String identifier) {
        int progress = 0;
        if (TextUtils.isEmpty(identifier)) {
            return 0;
        }
        TaskState state = getEntry(context, identifier);
        // Progress is returned only in state 4, and any other state yields 0.
        if (state.state == 4) {
            progress = state.progress;
        }
        return progress;
    }

    public int isInstalled(Context context, String identifier) {
        // Returns 1 for an installed package and the stored state otherwise, which may be a value
        // other than 0 or 1.
        return getStatus(context, identifier, true);
    }
}
