/*
 * Fans crash events out to one optional ICrashClient and to four capped lists of
 * ValueCallback<Bundle> listeners, one list each for local logs, logs from other processes,
 * restarts and stats. Each notify method calls the client first, then walks the matching list
 * while holding that list's own monitor, and hands every listener a fresh Bundle. The add methods
 * create their list lazily with double-checked locking on the shared lock object, and they accept
 * at most maxCallbacks entries per list. Listener exceptions are caught and logged one at a time,
 * so a failing listener does not stop the ones after it.
 */
package com.uc.crashsdk;

import android.os.Bundle;
import android.webkit.ValueCallback;

import com.common.decrypt_string;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.util.CrashUtils;
import com.uc.crashsdk.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 为提供SDK使用的各种回调接口提供实现，以及调用
 *
 */
public final class CrashCallbacks {

    /**
     * 外部的CrashManager客户端
     */
    private static ICrashClient crashClient = null;

    /**
     * 回调列表初始化时使用的锁对象
     */
    private static final Object lock = new Object();
    /**
     * 每个回调列表最多允许注册回调个数
     */
    private static int maxCallbacks = 3;
    /**
     * 回调列表，
     * 使用前需要检查是否为null，为null则需要判断
     */
    private static volatile List<ValueCallback<Bundle>> logCallbacks = null;
    /**
     * Listeners for logs produced by a process other than the current one; their Bundles also
     * carry the process name.
     */
    private static volatile List<ValueCallback<Bundle>> remoteLogCallbacks = null;
    /**
     * Listeners told, before the process exits after a crash, whether a restart will follow.
     */
    private static volatile List<ValueCallback<Bundle>> restartCallbacks = null;
    /**
     * Listeners given each stats entry as a name with min and max ints.
     */
    private static volatile List<ValueCallback<Bundle>> statsCallbacks = null;

    /**
     * 设置CrashManager客户端实现
     *
     * @param client
     */
    public static void setCrashClient(final ICrashClient client) {
        // Replaces any earlier client. Passing null turns off client notifications, while
        // registered listeners keep firing.
        crashClient = client;
    }

    /****************回调接口实现***************/

    /**
     * 日志缓存文件生成，内部防止客户端抛异常，回调支持多个
     * <p>
     * 当前进程就回调logCallbacks列表
     * 其他进程就回调remoteLogCallbacks列表
     *
     * @param filePath    日志文件路径
     * @param processName 生成日志的进程名
     * @param logType     日志类型
     */
    public static void notifyLogGenerated(final String filePath, final String processName, final String logType) {
        // An empty path returns early, before the client or any listener is notified.
        if (CrashUtils.isEmpty(filePath)) {
            Logger2.error(decrypt_string.decrypt(new int[]{46834, 145, 128, 147, 129, 154, 129, 150, 153}),
                    decrypt_string.decrypt(new int[]{25529, 214, 215, 245, 214, 222, 254, 220, 215, 220, 203, 216,
                            205, 220, 221, 153, 223, 208, 213, 220, 153, 215, 216, 212, 220, 153, 208, 202, 153, 215,
                            204, 213, 213, 152}), null);
            return;
        }
        // equals returns false for a null processName, so such a log is routed as coming from
        // another process.
        final boolean isSameProcess = CookieCallback.getProcessName().equals(processName);
        if (crashClient != null) {
            final File file = new File(filePath);
            // A client exception is logged and swallowed, so the listener loop below still runs.
            try {
                if (isSameProcess) {
                    crashClient.onLogGenerated(file, logType);
                } else {
                    crashClient.onClientProcessLogGenerated(processName, file, logType);
                }
            } catch (final Throwable e) {
                CrashUtils.logError(e);
            }
        }
        List<ValueCallback<Bundle>> callbacks;
        // Uses the same split as the client call: local logs go to logCallbacks and all others go
        // to remoteLogCallbacks.
        if (isSameProcess) {
            callbacks = logCallbacks;
        } else {
            callbacks = remoteLogCallbacks;
        }
        if (callbacks != null) {
            // Locking the list object itself matches the add methods, so a registration cannot
            // change the list while it is being iterated.
            synchronized (callbacks) {
                for (final ValueCallback<Bundle> callback : callbacks) {
                    try {
                        // A new Bundle for each listener keeps changes one listener makes from
                        // reaching the next.
                        final Bundle bundle = new Bundle();
                        bundle.putString(decrypt_string.decrypt(new int[]{25123, 69, 74, 79, 70, 115, 66, 87, 75, 109,
                                66, 78, 70}), filePath);
                        // Only logs from other processes include the process-name key.
                        if (!isSameProcess) {
                            bundle.putString(decrypt_string.decrypt(new int[]{26181, 53, 55, 42, 38, 32, 54, 54, 11, 36,
                                    40, 32}), processName);
                        }
                        bundle.putString(decrypt_string.decrypt(new int[]{37137, 125, 126, 118, 69, 104, 97, 116}),
                                logType);
                        callback.onReceiveValue(bundle);
                    } catch (final Throwable e) {
                        CrashUtils.logError(e);
                    }
                }
            }
        }
    }

    /**
     * 上传日志文件之前交给客户端对日志文件进行修改或处理
     *
     * @param logFile 日志文件
     * @return 处理后的日志文件
     */
    public static File beforeUploadLog(final File logFile) {
        // The field is copied into a local so the null check and the call use the same client.
        // Callers get whatever File the client returns, null included. If no client is set or it
        // throws, they get the original file.
        final ICrashClient client = crashClient;
        if (client != null) {
            try {
                return client.onBeforeUploadLog(logFile);
            } catch (final Throwable e) {
                CrashUtils.logError(e);
            }
        }
        return logFile;
    }

    /**
     * Crash捕获，准备重启之前，通知客户端即将退出进程
     *
     * @param willRestart 是否准备重启
     */
    public static void notifyCrashRestarting(final boolean willRestart) {
        final ICrashClient client = crashClient;
        if (client != null) {
            try {
                client.onCrashRestarting(willRestart);
            } catch (final Throwable e) {
                CrashUtils.logError(e);
            }
        }

        // Each restart listener receives the same willRestart flag that was given to the client.
        if (restartCallbacks != null) {
            synchronized (restartCallbacks) {
                for (final ValueCallback<Bundle> callback : restartCallbacks) {
                    try {
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean(decrypt_string.decrypt(new int[]{49352, 161, 187, 130, 169, 190, 169}),
                                willRestart);
                        callback.onReceiveValue(bundle);
                    } catch (final Throwable e) {
                        CrashUtils.logError(e);
                    }
                }
            }
        }
    }

    /**
     * 统计信息，通知客户端及已注册的统计回调
     *
     * @param name
     * @param min
     * @param max
     */
    public static void notifyAddCrashStats(final String name, final int min, final int max) {
        final ICrashClient client = crashClient;
        if (client != null) {
            // This call is not wrapped in try/catch, unlike the log and restart paths, so a client
            // exception reaches the caller before any stats listener runs.
            client.onAddCrashStats(name, min, max);
        }
        if (statsCallbacks != null) {
            synchronized (statsCallbacks) {
                for (final ValueCallback<Bundle> callback : statsCallbacks) {
                    try {
                        final Bundle bundle = new Bundle();
                        // Each listener gets the name plus min and max under three fixed keys.
                        bundle.putString(decrypt_string.decrypt(new int[]{15693, 61, 63, 34, 46, 40, 62, 62, 3, 44, 32,
                                40}), name);
                        bundle.putInt(decrypt_string.decrypt(new int[]{49484, 39, 41, 53}), min);
                        bundle.putInt(decrypt_string.decrypt(new int[]{53025, 66, 78, 84, 79, 85}), max);
                        callback.onReceiveValue(bundle);
                    } catch (final Throwable e) {
                        CrashUtils.logError(e);
                    }
                }
            }
        }
    }

    /**
     * 从客户端获取扩展信息
     *
     * @param key
     * @param sync
     * @return
     */
    public static String getCallbackInfo(final String key, final boolean sync) {
        final ICrashClient client = crashClient;
        if (client != null) {
            return client.onGetCallbackInfo(key, sync);
        }
        // When no client is set, a fixed decoded string is returned in place of the client's
        // answer.
        return decrypt_string.decrypt(new int[]{65528});
    }

    /****************回调接口注册***************/

    /**
     * 注册日志生成回调
     *
     * @param callback
     * @return
     */
    public static boolean addLogCallback(final ValueCallback<Bundle> callback) {
        // Double-checked creation. The volatile field lets the unlocked outer check see a fully
        // built list. The inner check under lock stops two threads from each creating one.
        if (logCallbacks == null) {
            synchronized (lock) {
                if (logCallbacks == null) {
                    logCallbacks = new ArrayList<ValueCallback<Bundle>>();
                }
            }
        }
        synchronized (logCallbacks) {
            // The cap is checked under the list's lock, so with maxCallbacks at 3 the fourth add
            // returns false. Duplicates and null are not filtered, and each takes a slot.
            if (logCallbacks.size() >= maxCallbacks) {
                return false;
            }
            logCallbacks.add(callback);
            return true;
        }
    }

    /**
     * Uses the same lazy creation and cap as addLogCallback, for listeners of logs from other
     * processes.
     */
    public static boolean addRemoteLogCallback(final ValueCallback<Bundle> callback) {
        if (remoteLogCallbacks == null) {
            synchronized (lock) {
                if (remoteLogCallbacks == null) {
                    remoteLogCallbacks = new ArrayList<ValueCallback<Bundle>>();
                }
            }
        }
        synchronized (remoteLogCallbacks) {
            if (remoteLogCallbacks.size() >= maxCallbacks) {
                return false;
            }
            remoteLogCallbacks.add(callback);
            return true;
        }
    }

    /**
     * 注册重启回调
     *
     * @param callback
     * @return
     */
    public static boolean addRestartCallback(final ValueCallback<Bundle> callback) {
        // Uses the same lazy creation and cap; listeners here receive the flag sent by
        // notifyCrashRestarting.
        if (restartCallbacks == null) {
            synchronized (lock) {
                if (restartCallbacks == null) {
                    restartCallbacks = new ArrayList<ValueCallback<Bundle>>();
                }
            }
        }
        synchronized (restartCallbacks) {
            if (restartCallbacks.size() >= maxCallbacks) {
                return false;
            }
            restartCallbacks.add(callback);
            return true;
        }
    }

    /**
     * 注册统计回调
     *
     * @param callback
     * @return
     */
    public static boolean addStatsCallback(final ValueCallback<Bundle> callback) {
        // Uses the same lazy creation and cap; listeners here receive the Bundles built by
        // notifyAddCrashStats.
        if (statsCallbacks == null) {
            synchronized (lock) {
                if (statsCallbacks == null) {
                    statsCallbacks = new ArrayList<ValueCallback<Bundle>>();
                }
            }
        }
        synchronized (statsCallbacks) {
            if (statsCallbacks.size() >= maxCallbacks) {
                return false;
            }
            statsCallbacks.add(callback);
            return true;
        }
    }

}
