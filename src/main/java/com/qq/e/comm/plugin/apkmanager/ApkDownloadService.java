/*
 * Runs APK downloads inside an Android service. onStartCommand sorts each intent into a control
 * action or a task; a task is decoded from its bundle, checked against install state and handed to
 * launchTask, which runs a DownloadJob tied to a per-file-name lock. Static collections shared by
 * every instance track running file names and their locks, and the job's onResult clears both. A
 * network receiver, registered on demand, re-sends intents whose job ended with code 11 and
 * schedules a delayed poll that restarts the newest earlier task inside a time window. Bound
 * clients reach the task store through TaskBinder.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.pi.SVSD;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.e.comm.plugin.dialog2.ConfirmDialog;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.device.NetworkType;
import com.qq.ads.comm.plugin.util.ActivityNameProvider;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.SizeFormatter;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Android service logic that the hosting Service forwards its lifecycle calls to; it also receives
 * connectivity callbacks from the NetworkReceiver it registers.
 */
public class ApkDownloadService implements SVSD, NetworkReceiver.ConnectionListener {
    /**
     * File names of tasks passed to launchTask whose job has not yet reported a result. The list
     * is static, so every instance in the process shares it. pollNextTask and
     * resumeUnfinishedTasks skip names found here.
     */
    private static final ArrayList<String> runningPackages = new ArrayList<>();
    /**
     * One ReentrantLock per file name, created on demand by getLock. An entry is removed when its
     * job reports a result, and the whole map is cleared in onDestroy.
     */
    private static final HashMap<String, ReentrantLock> packageLocks = new HashMap<>();
    /**
     * Stored hour count, defaulting to 24, converted to milliseconds once when the class loads: 24
     * * 60 * 60 * 1000 = 86,400,000.
     */
    private static long cacheWindowMillis = PluginRuntime.getInstance().getDataStore()
            .getInt(decrypt_string.decrypt(new int[]{42252,126,104,105,120}), 24) * 60 * 60 * 1000L;
    /**
     * Intents keyed by task md5 whose job ended with code 11, kept for sendPendingIntents to
     * re-send once the network is available again.
     */
    private final ConcurrentHashMap<String, Intent> pendingIntents = new ConcurrentHashMap<>();
    private final Service service;
    private final Context context;
    private final ApkTaskController taskStore;
    /**
     * pollNextTask only picks tasks created strictly before this instance was constructed.
     */
    private long createdTime = System.currentTimeMillis();
    /**
     * Keeps at most one poll pending. Only pollNextTask resets it, and only when the network type
     * is not the preferred one.
     */
    private boolean pollScheduled;
    /**
     * Limits the loop in resumeUnfinishedTasks to one pass per instance.
     */
    private boolean restored;
    /**
     * Null until registerReceiver succeeds; unregisterReceiver sets it back to null.
     */
    private NetworkReceiver receiver;

    /**
     * The application context is what the task store, receiver registration and activity launches
     * all use.
     */
    public ApkDownloadService(Service service) {
        this.service = service;
        this.context = service.getApplicationContext();
        this.taskStore = new ApkTaskController(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Object[] nullPayload = new Object[0];
        SdkLogger.log(decrypt_string.decrypt(new int[]{18098,253,220,240,219,220,214,146}), nullPayload);
        // Each bind gets a new binder, and every binder works on the same taskStore.
        return new TaskBinder();
    }

    @Override
    public void onCreate() {
        com.qq.ads.comm.plugin.util.ActivityTracker.getInstance().register(context);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks Android to call onRebind when clients bind again after all of them
        // have unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public void onDestroy() {
        // The map is static, so this drops the lock entries of every instance. A running job keeps
        // the lock object it was given.
        synchronized (packageLocks) {
            packageLocks.clear();
        }
        unregisterReceiver();
    }

    @Override
    public void onTaskRemoved(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The checks run in a fixed order. Control intents (enabled, start, the action match, install) each return
        // before any task bundle is read, so such an intent never starts a download.
        if (intent == null || ApkIntentHelper.isEnabledIntent(intent)) {
            // Every path returns START_NOT_STICKY, so the system does not recreate the service
            // with a null intent after killing it.
            return Service.START_NOT_STICKY;
        }

        if (ApkIntentHelper.isStartIntent(intent)) {
            schedulePoll();
            return Service.START_NOT_STICKY;
        }

        String action = intent.getAction();
        // This fixed action opens the ad activity instead of starting a download.
        if (decrypt_string.decrypt(new int[]{22542,109,97,99,32,127,127,32,107,32,109,97,99,99,32,79,77,90,71,65,64,81,74,65,89,64,66,65,79,74,81,66,71,93,90}).equals(action)) {
            launchMainActivity();
            return Service.START_NOT_STICKY;
        }

        if (ApkIntentHelper.isInstallIntent(intent)) {
            // Resumes tasks left unfinished; the restored flag makes repeat install intents do
            // nothing.
            resumeUnfinishedTasks();
            return Service.START_NOT_STICKY;
        }

        // Only task intents report status: 1100913 on arrival, then 1100914 with reason 3 when the
        // bundle yields no task.
        boolean needCallback = ApkIntentHelper.isTaskIntent(intent);
        ApkDownloadTask task = ApkDownloadTask.fromBundle(ApkIntentHelper.getBundleExtra(intent));

        if (needCallback) {
            ApkReporter.reportStatus(1100913, task);
        }

        if (task == null) {
            if (needCallback) {
                ApkReporter.reportStatusWithFlag(1100914, Integer.valueOf(3), task);
            }
            return Service.START_NOT_STICKY;
        }

        String storedPosId = PluginRuntime.getInstance().getPluginStore().getPosId();
        String incomingPosId = ApkIntentHelper.getExtraString(intent);
        // A mismatch between the stored and incoming position id is reported as error 2, but the
        // download still proceeds. Both ids must be non-empty for the check to apply.
        if (!TextUtils.isEmpty(storedPosId) && !TextUtils.isEmpty(incomingPosId)
                && !storedPosId.equals(incomingPosId)) {
            ApkReporter.reportError(2, storedPosId + decrypt_string.decrypt(new int[]{42439,228}) + incomingPosId);
        }

        boolean installed = ApkPackageUtils.isInstalled(
                StateStore.getInstance().isInstalled(context, task.getFileName()));
        // An installed file name ends the request with status 1100914 and reason 4.
        if (installed) {
            ApkReporter.reportStatusWithFlag(1100914, Integer.valueOf(4), task);
            return Service.START_NOT_STICKY;
        }

        // The receiver is registered before launching, so network changes during the download
        // reach onNetworkAvailable.
        registerReceiver();

        // With the flag set, this start stands in for the queued intent of the same md5, so the
        // queued one is dropped. sendPendingIntents clears the flag on intents it re-sends.
        if (ApkIntentHelper.getFlag(intent) && !pendingIntents.isEmpty()) {
            pendingIntents.remove(task.getMd5());
        }

        launchTask(task, intent);
        return Service.START_NOT_STICKY;
    }

    /**
     * Returns the existing lock for the key or creates and stores a new one under the map's
     * monitor. It never returns null.
     */
    private ReentrantLock getLock(String key) {
        synchronized (packageLocks) {
            if (packageLocks.containsKey(key)) {
                return packageLocks.get(key);
            }
            ReentrantLock lock = new ReentrantLock();
            packageLocks.put(key, lock);
            return lock;
        }
    }

    private void startTask(final ApkDownloadTask task) {
        // A task with non-zero progress is reported as 4001005 before it restarts. A fresh intent
        // is then built from the task itself.
        if (task.getProgress() != 0) {
            ReportBase.report(4001005, task, 3, 202);
        }
        Intent intent = ApkIntentHelper.buildTaskIntent(context, task);
        launchTask(task, intent);
    }

    private void launchTask(final ApkDownloadTask task, final Intent intent) {
        ReentrantLock lock = getLock(task.getFileName());
        // A lock that some thread currently holds for this file name makes the call report 1100914
        // with reason 5 and return without starting a job.
        if (lock != null && lock.isLocked()) {
            ApkReporter.reportStatusWithFlag(1100914, Integer.valueOf(5), task);
            Object[] nullPayload = new Object[0];
            SdkLogger.log(decrypt_string.decrypt(new int[]{56184,12,16,29,10,29,88,17,11,88,25,20,10,29,25,28,1,88,25,88,28,23,15,22,20,23,25,28,88,15,23,10,19,29,10,88,10,13,22,22,17,22,31}), nullPayload);
            return;
        }

        synchronized (runningPackages) {
            runningPackages.add(task.getFileName());
        }
        DownloadRequest request = new DownloadRequest(context, task, intent, lock);
        // onResult runs for every result code. It always releases the file name from both static
        // collections, so the same file can be launched again.
        DownloadJob handler = new DownloadJob(request, new DownloadListener2(context, task), task) {
            @Override
            public void onResult(int code, String message) {
                // Code 11: keep the intent so it can be re-sent when the network comes back
                if (code == 11) {
                    pendingIntents.put(task.getMd5(), intent);
                }
                synchronized (packageLocks) {
                    packageLocks.remove(task.getFileName());
                }
                synchronized (runningPackages) {
                    runningPackages.remove(task.getFileName());
                }
            }
        };
        handler.start();
    }

    /**
     * Builds the message from the download path and a size text: a size above 0 is formatted in
     * MB, otherwise a fixed fallback is used. Showing the dialog reports 1130032, confirm reports
     * 1130033 and starts the task, and cancel reports 1130034 and cancels it in the store with
     * false.
     */
    private void showConfirmDialog(final ApkDownloadTask task) {
        String sizeMsg;
        long size = task.getLong(decrypt_string.decrypt(new int[]{39231,75,80,75,94,83,108,86,69,90}));
        if (size > 0) {
            Object[] sizeArgs = new Object[]{SizeFormatter.formatMb(size)};
            sizeMsg = String.format(decrypt_string.decrypt(new int[]{23948,107140,79883,70522,66731,65923,169,255,107141}), sizeArgs);
        } else {
            sizeMsg = decrypt_string.decrypt(new int[]{10546});
        }

        Object[] msgArgs = {task.getDownloadPath(), sizeMsg};
        String message = String.format(decrypt_string.decrypt(new int[]{18220,75652,72414,67879,116817,78248,91952,9,95,91953,73734,67879,116817,72864,75068,9,95,112672,118445,80331,80321,67879,116817,70459}), msgArgs);

        ConfirmDialog.Callback listener = new ConfirmDialog.Callback() {
            @Override
            public void onCancel() {
                taskStore.cancelTask(task, false);
                ReportManager.report(1130034, null);
            }

            @Override
            public void onConfirm() {
                startTask(task);
                ReportManager.report(1130033, null);
            }
        };

        ConfirmDialog.show(message,
                decrypt_string.decrypt(new int[]{25005,72131,125449}),
                decrypt_string.decrypt(new int[]{14259,91237,88635}),
                listener);
        ReportManager.report(1130032, null);
    }

    /**
     * Opens the ad activity with a fixed extra and the stored account id.
     */
    private void launchMainActivity() {
        Intent launchIntent = new Intent();
        launchIntent.setClassName(context, ActivityNameProvider.getAdActivityName());
        launchIntent.putExtra(
                decrypt_string.decrypt(new int[]{4784,215,212,196,239,209,211,196,217,198,217,196,201,239,212,213,220,213,215,209,196,213,239,222,209,221,213}),
                decrypt_string.decrypt(new int[]{39503,43,32,56,33,35,32,46,43,2,46,33,46,40,42}));
        String accountId = PluginRuntime.getInstance().getPluginStore().getAccountId();
        launchIntent.putExtra(decrypt_string.decrypt(new int[]{12156,29,12,12,21,24}), accountId);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a non-activity
        // context.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    private void flushPendingIntents() {
        sendPendingIntents();
    }

    /**
     * Restarts one earlier task when the network type is the preferred one.
     */
    private void pollNextTask() {
        List<ApkDownloadTask> tasks = taskStore.getPendingTasks();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        if (PluginRuntime.getInstance().getPrefs().getNetworkType() != NetworkType.PREFERRED) {
            // On any other network type, the flag is reset and the receiver is registered later,
            // so the next onNetworkAvailable can schedule a new poll.
            pollScheduled = false;
            DelayedTasks.post(new Runnable() {
                @Override
                public void run() {
                    registerReceiver();
                }
            });
            return;
        }

        ApkDownloadTask target = null;
        long now = System.currentTimeMillis();
        long cacheWindow = cacheWindowMillis;

        // Pick the newest task created before this service started and still inside the cache window
        for (ApkDownloadTask task : tasks) {
            if (task == null || task.getCreateTime() >= createdTime) continue;
            if (task.getCreateTime() <= now - cacheWindow) continue;
            if (runningPackages.contains(task.getFileName())) continue;
            if (target != null && target.getCreateTime() >= task.getCreateTime()) continue;
            target = task;
        }

        if (target == null) return;

        // Flag 1 is set on the chosen task before either the dialog or the start.
        target.addFlags(1);
        // Under the full strategy the user must confirm before the download starts.
        if (ApkConfig.isFullStrategy()) {
            showConfirmDialog(target);
        } else {
            startTask(target);
        }
    }

    /**
     * Re-sends queued intents through the service with their flag cleared, so onStartCommand
     * handles them as plain task intents.
     */
    private void sendPendingIntents() {
        if (pendingIntents.isEmpty()) {
            return;
        }
        // The sent entries are removed only after every intent has been sent. If a send throws, all entries
        // stay queued, including those already sent, and the queue size is reported.
        try {
            List<Map.Entry<String, Intent>> sent = new ArrayList<>(pendingIntents.entrySet());
            for (Map.Entry<String, Intent> entry : sent) {
                Intent intent = entry.getValue();
                ApkIntentHelper.putFlag(intent, false);
                service.startService(intent);
            }
            for (Map.Entry<String, Intent> entry : sent) {
                // The two-argument remove deletes an entry only if it still maps to the intent
                // that was sent, so an intent queued again during sending stays.
                pendingIntents.remove(entry.getKey(), entry.getValue());
            }
        } catch (Throwable t) {
            String msg = t.toString();
            SdkLogger.log(msg);
            ReportParams2 report = new ReportParams2();
            report.put(decrypt_string.decrypt(new int[]{41688,181,171,191}), msg);
            ReportManager.reportWithParams(100252, null, Integer.valueOf(pendingIntents.size()), report);
        }
    }

    /**
     * Creates and registers the receiver only when none exists. A failed registration resets the
     * field so a later call tries again. The log line is written in both cases.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new NetworkReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{45771,170,165,175,185,164,162,175,229,165,174,191,229,168,164,165,165,229,136,132,133,133,142,136,159,130,157,130,159,146,148,136,131,138,133,140,142}));
            try {
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                receiver = null;
            }
            Object[] nullPayload = new Object[0];
            SdkLogger.log(decrypt_string.decrypt(new int[]{53639,114031,98315,110294,110427,107313,110982,102392,111914,111138,111793,100335}), nullPayload);
        }
    }

    /**
     * For each active task whose file name is not running, calls startDownloadById with the task's
     * status value and 0.
     */
    private void resumeUnfinishedTasks() {
        if (!restored) {
            List<ApkDownloadTask> tasks = taskStore.getActiveTasks();
            for (ApkDownloadTask task : tasks) {
                if (!runningPackages.contains(task.getFileName())) {
                    taskStore.startDownloadById(task.getStatus(), 0);
                }
            }
            restored = true;
        }
    }

    /**
     * The flag is set before the strategy check. When the strategy is disabled, later calls also
     * return early until pollNextTask resets the flag.
     */
    private void schedulePoll() {
        if (pollScheduled) {
            return;
        }
        pollScheduled = true;
        if (!ApkConfig.isStrategyEnabled()) {
            return;
        }
        // Delay in seconds, read from the data store with a default of 60.
        long delay = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{48146,96,118,118,102}), 60);
        ThreadPools.SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                pollNextTask();
            }
        }, delay, TimeUnit.SECONDS);
    }

    /**
     * Unregisters only a receiver this instance holds, then clears the field so a later
     * registerReceiver creates a new one.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            Object[] nullPayload = new Object[0];
            SdkLogger.log(decrypt_string.decrypt(new int[]{65457,109671,102969,98528,98669,101639,106416,106958,105244,105492,105095,109017}), nullPayload);
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Resending runs on the executor, off the receiver callback thread. A poll is scheduled
        // again only after an earlier one found no preferred network.
        ThreadPools.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                flushPendingIntents();
            }
        });
        schedulePoll();
    }

    @Override
    public void onNetworkUnavailable() {
    }

    /**
     * Binder handed to clients in onBind. Each method passes its arguments unchanged to taskStore,
     * or to StateStore with the application context, and returns that result. None of them touches
     * this service's own fields.
     */
    private class TaskBinder extends AdModel.ApkManagerStub {
        @Override
        public int getTaskStatus(ApkDownloadTask task) throws RemoteException {
            return taskStore.indexOfTask(task);
        }

        @Override
        public int createTask(String packageName) throws RemoteException {
            return StateStore.getInstance().getInstallProgress(context, packageName);
        }

        @Override
        public boolean updateProgress(int id, int progress, long size) throws RemoteException {
            return taskStore.updateTaskProgress(id, progress, size);
        }

        @Override
        public boolean updateTask(ApkDownloadTask task, boolean flag) throws RemoteException {
            return taskStore.cancelTask(task, flag);
        }

        @Override
        public boolean startTask(String packageName, int version) throws RemoteException {
            return taskStore.startDownloadByPackage(packageName, version);
        }

        @Override
        public int getTaskProgress(String packageName, int version) throws RemoteException {
            return taskStore.indexOfTaskByPackage(packageName, version);
        }

        @Override
        public List<ApkDownloadTask> getAllTasks() throws RemoteException {
            return taskStore.getAllTasks();
        }

        @Override
        public boolean deleteTask(ApkDownloadTask task) throws RemoteException {
            return taskStore.installTask(task);
        }

        @Override
        public boolean hasTask(String packageName) throws RemoteException {
            return taskStore.installTaskByPackage(packageName);
        }

        @Override
        public ApkDownloadTask getTaskByUrl(String url) throws RemoteException {
            return taskStore.getTaskByPackage(url);
        }

        @Override
        public List<ApkDownloadTask> getActiveTasks() throws RemoteException {
            return taskStore.getValidTasks();
        }

        @Override
        public boolean pauseTask(ApkDownloadTask task) throws RemoteException {
            return taskStore.startDownload(task, 1);
        }

        @Override
        public int addTask(ApkDownloadTask task) throws RemoteException {
            return taskStore.removeTask(task);
        }

        @Override
        public int getStatusByUrl(String url) throws RemoteException {
            return StateStore.getInstance().isInstalled(context, url);
        }

        @Override
        public List<ApkDownloadTask> getPendingTasks() throws RemoteException {
            return taskStore.getPendingTasks();
        }

        @Override
        public boolean cancelTask(int id) throws RemoteException {
            return taskStore.installTaskById(id);
        }

        @Override
        public boolean resumeTask(int id) throws RemoteException {
            return taskStore.startDownloadById(id, 1);
        }

        @Override
        public ApkDownloadTask getTaskById(int id) throws RemoteException {
            return taskStore.getTaskById(id);
        }
    }
}
