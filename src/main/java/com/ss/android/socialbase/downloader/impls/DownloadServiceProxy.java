/*
 * Starts and binds the independent-process download service, then forwards tasks and retry
 * requests to it through an IDownloadService binder. Before the binder connects, enqueueTask
 * queues tasks in the inherited pendingTasks and starts a bind with this object as the connection.
 * setLogLevel keeps one waiting retry id. onServiceConnected stores the binder, tells the
 * listener, sends the waiting id and then flushes the queue. Disconnection clears the binder so
 * the next enqueue binds again, and onBind serves a local binder to clients.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.AbstractDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.IDownloadService;
import com.ss.android.socialbase.downloader.downloader.IDownloadServiceProxy;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.util.DownloadParcelUtils;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;

public class DownloadServiceProxy extends AbstractDownloadService implements ServiceConnection {

    private static final String TAG = "p";

    /**
     * A null value means tasks are queued instead of sent. It is set in onServiceConnected and
     * cleared on disconnect or binding death.
     */
    private IDownloadService remoteService;
    /**
     * Told on every bind and unbind; it is replaced, not added to, by setListener.
     */
    private IDownloadServiceProxy connectionListener;
    /**
     * -1 means no retry is waiting. Only the latest id is kept, so two setLogLevel calls before
     * connecting send only the second.
     */
    private int pendingTaskId = -1;

    @Override
    public void startService(Context ctx, ServiceConnection connection) {
        try {
            DownloadLogger.debug(TAG,decrypt_string.decrypt(new int[]{36888,122,113,118,124,75,125,106,110,113,123,125}));
            Intent intent = new Intent(ctx, IndependentProcessDownloadService.class);
            // The settings flag is copied into the intent only from the main process; onBind reads
            // that extra and copies it into a global flag.
            if (IoUtils.isMainProcess()) {
                intent.putExtra(decrypt_string.decrypt(new int[]{32619,13,2,19,52,15,4,28,5,7,4,10,15,14,25,52,15,9,52,24,2,12,9,30,24}), DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{33449,207,192,209,246,218,192,206,203,220,218,246,205,198,222,199,197,198,200,205,204,219,246,205,203})));

            }
            if (connection != null) {
                ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
            ctx.startService(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void stopService(Context ctx, ServiceConnection connection) {

        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{54615,36,35,56,39,4,50,37,33,62,52,50}));
        // Clears started before unbinding. This method has no try block, so exceptions from
        // unbindService or stopService reach the caller.
        started = false;
        Intent intent = new Intent(ctx, IndependentProcessDownloadService.class);
        if (connection != null) {
            ctx.unbindService(connection);
        }
        ctx.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The flag is set only when the extra is present and true; a missing extra leaves the
        // global flag unchanged.
        if (intent != null && intent.getBooleanExtra(decrypt_string.decrypt(new int[]{51504,86,89,72,111,84,95,71,94,92,95,81,84,85,66,111,84,82,111,67,89,87,82,69,67}), false)) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{47409,85,94,70,95,93,94,80,85,84,67,17,65,67,94,82,84,66,66,17,66,72,95,82,17,85,80,69,80,83,80,66,84,17,94,95,17,92,80,88,95,17,65,67,94,82,84,66,66,16}));
            DownloadSettings.setGlobalFlag(decrypt_string.decrypt(new int[]{33712,214,217,200,239,195,217,215,210,197,195,239,212,223,199,222,220,223,209,212,213,194,239,212,210}), true);
        }
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{3453,18,19,63,20,19,25,93,52,19,25,24,13,24,19,25,24,19,9,57,18,10,19,17,18,28,25,63,20,19,25,24,15}));
        // A new binder object is created for each bind.
        return new DownloadServiceBinder();
    }

    /**
     * 向服务进程加入任务
     */
    @Override
    public void enqueueTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{45644,56,62,53,8,35,59,34,32,35,45,40,108,45,37,40,32,31,41,62,58,37,47,41,108,113,113,108,34,57,32,32,118}) + (remoteService == null));
        // Queues the task and binds with this object as the connection, so onServiceConnected
        // later flushes it.
        if (remoteService == null) {
            addPendingTask(task);
            startService(DownloadServiceHub.getContext(), this);
        } else {

            // Already queued tasks are sent before this one so that they reach the service in
            // order.
            flushPendingTasks();
            try {
                remoteService.updateDownloadInfo(DownloadParcelUtils.toParcel(task));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies and clears pendingTasks under its lock, then makes the binder calls outside the lock
     * so new tasks can still be queued meanwhile. Tasks leave the queue before sending. A
     * RemoteException therefore loses that task, and an early return when the hub manager is null
     * leaves the queue untouched.
     */
    private void flushPendingTasks() {
        try {
            SparseArray<List<DownloadTask>> tasks;
            DownloadTaskManager downloadTaskManager = DownloadServiceHub.getDownloadSettings();
            if (downloadTaskManager == null) {
                return;
            }
            synchronized (pendingTasks) {
                tasks = pendingTasks.clone();
                pendingTasks.clear();
            }
            if (tasks == null || tasks.size() <= 0) {
                return;
            }
            for (int i = 0; i < tasks.size(); i++) {
                List<DownloadTask> subList = tasks.get(tasks.keyAt(i));
                if (subList != null) {
                    for (DownloadTask task : subList) {
                        try {
                            remoteService.updateDownloadInfo(DownloadParcelUtils.toParcel(task));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            DownloadLogger.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{1962,216,207,217,223,199,207,250,207,196,206,195,196,205,254,203,217,193,236,197,216,227,196,206,207,218,207,196,206,207,196,222,138,204,203,195,198,207,206}), th);
        }
    }

    @Override
    public void cancelTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadManagerProvider.getInstance().setTaskPaused(task.getDownloadId(), true);
        final DownloadTaskManager provider = DownloadServiceHub.getDownloadSettings();
        if (provider != null) {
            provider.submitTask(task);
        }
    }

    //服务绑定后执行
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // remoteService is assigned before the listener is told, so the listener may already use
        // it. The waiting retry id is sent before queued tasks are flushed. pendingTaskId is
        // reset after sending, so later reconnections do not send it again.
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{9877,250,251,198,240,231,227,252,246,240,214,250,251,251,240,246,225,240,241,181}));
        remoteService = IDownloadService.Stub.asInterface(service);
        if (connectionListener != null) {
            connectionListener.onBind(service);
        }
        DownloadLogger.debug(TAG,decrypt_string.decrypt(new int[]{21153,206,207,242,196,211,215,200,194,196,226,206,207,207,196,194,213,196,197,129,192,200,197,205,242,196,211,215,200,194,196,128,156,207,212,205,205})
                + (remoteService != null) + decrypt_string.decrypt(new int[]{29959,39,119,98,105,99,110,105,96,83,102,116,108,116,41,116,110,125,98,61})
                + pendingTasks.size());
        if (remoteService != null) {
            DownloadManagerProvider.getInstance().onRemoteServiceConnected();
            started = true;
            startRequested = false;
            if (pendingTaskId != -1) {
                try {
                    remoteService.retryDownload(pendingTaskId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                pendingTaskId = -1;
            }
            if (remoteService != null) {
                flushPendingTasks();
            }
        }
    }

    //服务取消绑定后执行
    @Override
    public void onServiceDisconnected(ComponentName name) {
        DownloadLogger.debug(TAG,decrypt_string.decrypt(new int[]{27165,114,115,78,120,111,107,116,126,120,89,116,110,126,114,115,115,120,126,105,120,121,61}));
        remoteService = null;
        started = false;
        if (connectionListener != null) {
            connectionListener.onUnbind();
        }
    }


    @Override
    public void onBindingDied(android.content.ComponentName name) {
        remoteService = null;
        if (connectionListener != null) {
            connectionListener.onUnbind();
        }
    }

    @Override
    public void setListener(IDownloadServiceProxy listener) {
        connectionListener = listener;
    }

    @Override
    public void setLogLevel(int downloadId) {
        if (remoteService == null) {
            pendingTaskId = downloadId;
        } else {
            try {
                remoteService.retryDownload(downloadId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void startService() {
        if (remoteService == null) {
            startService(DownloadServiceHub.getContext(), this);
        }
    }
}
