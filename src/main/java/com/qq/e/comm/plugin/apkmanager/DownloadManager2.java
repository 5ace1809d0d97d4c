/*
 * Gives callers one entry point for APK download tasks and their state listeners, and picks a
 * backend from the multi-process flag when the single instance is built during class
 * initialisation. In multi-process mode, task calls go through the apkManager binder. That binder
 * stays null until RemoteConnection receives it after a delayed bind, and listeners go to a
 * ListenerRegistry fed by a registered DownloadEventReceiver. Otherwise, task calls go to an
 * ApkTaskController, and listener and state calls go to the StateStore singleton. The service
 * helpers send intents built by ApkIntentHelper and swallow any failure.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.state.ListenerRegistry;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.report.base.ReportBase;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.List;

/**
 * Routes every APK task call either to a remote AdModel (the APK manager binder) in another process or to the local
 * ApkTaskController and StateStore. The choice is made once, when the singleton is built.
 */
public class DownloadManager2 {

    /**
     * Field initialisers run before the constructor body, so appContext is already set when the
     * constructor calls initMultiProcess. The static initializer builds the instance, so
     * PluginRuntime must be ready before this class is first loaded.
     */
    private final Context appContext = PluginRuntime.getInstance().getAppContext();
    /**
     * Holds the remote interface. It is null before the service connects and again after it
     * disconnects. Each remote branch checks it and returns a default value (0, null or false)
     * instead of calling it.
     */
    private AdModel apkManager;
    private ServiceConnection connection;
    /**
     * Set to true only inside initMultiProcess, and nothing shown sets it back, so the routing
     * mode stays fixed for the life of the instance.
     */
    private boolean multiProcess = false;
    private final ApkTaskController taskController;
    /**
     * Created only by initMultiProcess. Single-process branches never read it, so it can stay null
     * in that mode.
     */
    private ListenerRegistry listenerRegistry;

    /**
     * Needs no locking, because the JVM runs the static initializer once under the
     * class-initialisation lock before any caller can see the instance.
     */
    public static DownloadManager2 getInstance() {
        return instance;
    }

    private void initMultiProcess() {
        multiProcess = true;
        // The connection must exist before bindRemoteService runs, because that method passes it
        // to bindService.
        connection = new RemoteConnection();
        // Starts the service before binding. Any start failure is swallowed, so construction
        // continues either way.
        startEnabledService();
        // Binding waits 10000 ms (ten seconds). Until onServiceConnected fires, each remote-routed
        // call logs and returns its default, so callers must tolerate 0, null or false early on.
        DelayedTasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindRemoteService();
            }
        }, 10000L);
        // Listeners added in this mode are kept in this registry, and the receiver registered next
        // is given the same registry.
        listenerRegistry = new ListenerRegistry();
        new DownloadEventReceiver(listenerRegistry).register(appContext);
    }

    /**
     * Catches Throwable, so a refused or failing startService cannot break construction.
     */
    private void startEnabledService() {
        try {
            Intent intent = ApkIntentHelper.buildEnabledIntent(
                    appContext);
            appContext.startService(intent);
        } catch (Throwable t) {
        }
    }

    /**
     * In multi-process mode this asks the remote service to create a task for the URL. Otherwise
     * it returns StateStore's install progress for that URL, which is why getProgress delegates
     * here.
     */
    public int createTask(String apkUrl) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.createTask(apkUrl);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{63369, 204, 241, 234, 236, 249, 253, 224, 230, 231, 169, 254, 225, 224, 229, 236, 169, 224, 231, 255, 230, 226, 236, 169, 238, 236, 253, 218, 253, 232, 253, 252, 250, 169, 224, 231, 169, 232, 231, 230, 253, 225, 236, 251, 169, 249, 251, 230, 234, 236, 250, 250}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{8313, 52, 12, 21, 13, 16, 41, 11, 22, 26, 28, 10, 10, 89, 43, 28, 8, 12, 16, 11, 28, 29, 85, 59, 12, 13, 89, 43, 28, 20, 22, 13, 28, 42, 28, 11, 15, 16, 26, 28, 89, 16, 10, 89, 55, 44, 53, 53}));
            }
            // Reached both when the binder is missing and when the remote call threw, so a caller
            // cannot tell either case from a real result of 0.
            return 0;
        } else {
            return StateStore.getInstance().getInstallProgress(appContext,
                    apkUrl);
        }
    }

    /**
     * Routes to the remote getTaskProgress for the package and version code. Locally, it returns
     * the controller's indexOfTaskByPackage result for the same pair.
     */
    public int checkPackageState(String packageName, int packageVersionCode) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.getTaskProgress(packageName, packageVersionCode);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{30400, 133, 184, 163, 165, 176, 180, 169, 175, 174, 224, 183, 168, 169, 172, 165, 224, 169, 174, 182, 175, 171, 165, 224, 181, 176, 164, 161, 180, 165, 148, 161, 179, 171, 147, 180, 161, 180, 181, 179, 224, 169, 174, 224, 161, 174, 175, 180, 168, 165, 178, 224, 176, 178, 175, 163, 165, 179, 179}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{38201, 116, 76, 85, 77, 80, 105, 75, 86, 90, 92, 74, 74, 25, 107, 92, 72, 76, 80, 75, 92, 93, 21, 123, 76, 77, 25, 107, 92, 84, 86, 77, 92, 106, 92, 75, 79, 80, 90, 92, 25, 80, 74, 25, 119, 108, 117, 117}));
            }
            return 0;
        } else {
            return this.taskController.indexOfTaskByPackage(packageName, packageVersionCode);
        }
    }

    /**
     * Returns null when the remote service is unavailable, the same value a caller might get for
     * an unknown id, so callers must null-check.
     */
    public ApkDownloadTask getTaskById(int taskId) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.getTaskById(taskId);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{48623, 170, 151, 140, 138, 159, 155, 134, 128, 129, 207, 152, 135, 134, 131, 138, 207, 134, 129, 153, 128, 132, 138, 207, 136, 138, 155, 187, 142, 156, 132, 207, 134, 129, 207, 142, 129, 128, 155, 135, 138, 157, 207, 159, 157, 128, 140, 138, 156, 156}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{14815, 146, 170, 179, 171, 182, 143, 173, 176, 188, 186, 172, 172, 255, 141, 186, 174, 170, 182, 173, 186, 187, 243, 157, 170, 171, 255, 141, 186, 178, 176, 171, 186, 140, 186, 173, 169, 182, 188, 186, 255, 182, 172, 255, 145, 138, 147, 147}));
            }
            return null;
        } else {
            return this.taskController.getTaskById(taskId);
        }
    }

    /**
     * Returns early once a binder is held, so repeated calls do not stack bindings.
     * BIND_AUTO_CREATE lets Android create the service if it is not running. Any Throwable from
     * building the intent or binding is swallowed.
     */
    void bindRemoteService() {
        if (apkManager != null) {
            return;
        }
        try {
            Intent intent = ApkIntentHelper.buildBaseIntent(
                    appContext);
            appContext.bindService(intent, connection,
                    Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
        }
    }

    /**
     * Private inner class, so its callbacks write straight into the outer instance's apkManager
     * field.
     */
    private class RemoteConnection implements ServiceConnection {

        public void onServiceConnected(ComponentName name, IBinder service) {
            // From this point the remote branches of every routed method stop returning defaults
            // and call this binder interface.
            apkManager = AdModel.ApkManagerStub.asInterface(service);
            SdkLogger.log(decrypt_string.decrypt(new int[]{64164, 203, 202, 247, 193, 214, 210, 205, 199, 193, 231, 203, 202, 202, 193, 199, 208, 193, 192}));
        }

        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field sends later calls back to their default-returning branches until
            // a new connection arrives.
            apkManager = null;
        }

    }

    /**
     * In multi-process mode, binding setup and the error report with code 1 happen first. The task
     * controller is then created in both modes, so the local branches always have a controller to
     * use.
     */
    private DownloadManager2() {
        if (MultiProcessFlag.isMultiProcess()) {
            initMultiProcess();
            ApkReporter.reportError(1,
                    PluginRuntime.getInstance().getPluginStore().getSettings());
        }
        this.taskController = new ApkTaskController(appContext);
    }

    /**
     * Assigned in the static block below, which runs when the class is initialised, so this is
     * built eagerly rather than on first getInstance.
     */
    private final static DownloadManager2 instance;

    static {
        instance = new DownloadManager2();
    }

    /**
     * Adds a listener to the registry in multi-process mode, or to StateStore otherwise.
     * removeGlobalListener undoes this through the same switch.
     */
    public void addGlobalListener(StateListener listener) {
        if (multiProcess) {
            listenerRegistry.addGlobalListener(listener);
        } else {
            StateStore.getInstance().addGlobalListener(listener);
        }
    }

    /**
     * The URL is the key the listener is filed under in either store. removeStateListener must
     * pass the same key to remove it.
     */
    public void addListener(String apkUrl, StateListener listener) {
        if (multiProcess) {
            listenerRegistry.addListener(apkUrl, listener);
        } else {
            StateStore.getInstance().addListener(apkUrl, listener);
        }
    }

    /**
     * Returns false whenever the binder is missing or the remote call throws. Locally it returns
     * the controller's updateTaskProgress result.
     */
    public boolean updateProgress(int taskId, int status, long progress) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.updateProgress(taskId, status,
                            progress);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{52360, 205, 240, 235, 237, 248, 252, 225, 231, 230, 168, 255, 224, 225, 228, 237, 168, 225, 230, 254, 231, 227, 237, 168, 253, 248, 236, 233, 252, 237, 216, 250, 231, 239, 250, 237, 251, 251, 168, 225, 230, 168, 233, 230, 231, 252, 224, 237, 250, 168, 248, 250, 231, 235, 237, 251, 251}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{50807, 58, 2, 27, 3, 30, 39, 5, 24, 20, 18, 4, 4, 87, 37, 18, 6, 2, 30, 5, 18, 19, 91, 53, 2, 3, 87, 37, 18, 26, 24, 3, 18, 36, 18, 5, 1, 30, 20, 18, 87, 30, 4, 87, 57, 34, 59, 59}));
            }
            return false;
        } else {
            return this.taskController.updateTaskProgress(taskId, status, progress);
        }
    }

    /**
     * The local path calls the controller's startDownload with the task and the value 1, and
     * returns its boolean.
     */
    public boolean pauseTask(ApkDownloadTask task) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.pauseTask(task);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{20570, 31, 34, 57, 63, 42, 46, 51, 53, 52, 122, 45, 50, 51, 54, 63, 122, 51, 52, 44, 53, 49, 63, 122, 42, 59, 47, 41, 63, 14, 59, 41, 49, 122, 51, 52, 122, 59, 52, 53, 46, 50, 63, 40, 122, 42, 40, 53, 57, 63, 41, 41}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{18237, 112, 72, 81, 73, 84, 109, 79, 82, 94, 88, 78, 78, 29, 111, 88, 76, 72, 84, 79, 88, 89, 17, 127, 72, 73, 29, 111, 88, 80, 82, 73, 88, 110, 88, 79, 75, 84, 94, 88, 29, 84, 78, 29, 115, 104, 113, 113}));
            }
            return false;
        } else {
            return this.taskController.startDownload(task, 1);
        }
    }

    /**
     * The local path passes rightNow through to the controller's cancelTask and returns its
     * result.
     */
    public boolean updateTask(ApkDownloadTask task, boolean rightNow) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.updateTask(task, rightNow);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{58136, 93, 96, 123, 125, 104, 108, 113, 119, 118, 56, 111, 112, 113, 116, 125, 56, 113, 118, 110, 119, 115, 125, 56, 106, 117, 76, 121, 107, 115, 56, 113, 118, 56, 121, 118, 119, 108, 112, 125, 106, 56, 104, 106, 119, 123, 125, 107, 107}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{14362, 87, 111, 118, 110, 115, 74, 104, 117, 121, 127, 105, 105, 58, 72, 127, 107, 111, 115, 104, 127, 126, 54, 88, 111, 110, 58, 72, 127, 119, 117, 110, 127, 73, 127, 104, 108, 115, 121, 127, 58, 115, 105, 58, 84, 79, 86, 86}));
            }
            return false;
        } else {
            return this.taskController.cancelTask(task, rightNow);
        }
    }

    /**
     * Unlike the other routed methods, the multi-process branch has no return of its own after a
     * missing binder or a RemoteException. For example, a call made before the ten-second bind
     * completes logs and then answers from StateStore.
     */
    public int getStatusByUrl(String url) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.getStatusByUrl(url);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{19177, 172, 145, 138, 140, 153, 157, 128, 134, 135, 201, 158, 129, 128, 133, 140, 201, 128, 135, 159, 134, 130, 140, 201, 142, 140, 157, 186, 157, 136, 157, 156, 154, 201, 128, 135, 201, 136, 135, 134, 157, 129, 140, 155, 201, 153, 155, 134, 138, 140, 154, 154}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{24102, 107, 83, 74, 82, 79, 118, 84, 73, 69, 67, 85, 85, 6, 116, 67, 87, 83, 79, 84, 67, 66, 10, 100, 83, 82, 6, 116, 67, 75, 73, 82, 67, 117, 67, 84, 80, 79, 69, 67, 6, 79, 85, 6, 104, 115, 106, 106}));
            }
        }
        // Reached in single-process mode and after any failed or unavailable remote call in
        // multi-process mode.
        return StateStore.getInstance().isInstalled(appContext, url);
    }

    /**
     * Returns null rather than an empty list when the remote service is unavailable, so callers
     * must handle null as well as empty.
     */
    public List<ApkDownloadTask> getAllTasks() {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.getAllTasks();
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{38710, 115, 78, 85, 83, 70, 66, 95, 89, 88, 22, 65, 94, 95, 90, 83, 22, 95, 88, 64, 89, 93, 83, 22, 81, 83, 66, 114, 89, 65, 88, 90, 89, 87, 82, 83, 82, 121, 68, 127, 88, 69, 66, 87, 90, 90, 83, 82, 98, 87, 69, 93, 69, 22, 95, 88, 22, 87, 88, 89, 66, 94, 83, 68, 22, 70, 68, 89, 85, 83, 69, 69}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{58648, 85, 109, 116, 108, 113, 72, 106, 119, 123, 125, 107, 107, 56, 74, 125, 105, 109, 113, 106, 125, 124, 52, 90, 109, 108, 56, 74, 125, 117, 119, 108, 125, 75, 125, 106, 110, 113, 123, 125, 56, 113, 107, 56, 86, 77, 84, 84}));
            }
            return null;
        } else {
            return this.taskController.getAllTasks();
        }
    }

    /**
     * Uses the same mode switch as the other listener methods. The default listener is stored in
     * the registry or in StateStore, never in both.
     */
    public void addDefaultListener(StateListener listener) {
        if (multiProcess) {
            listenerRegistry.addDefaultListener(listener);
        } else {
            StateStore.getInstance().addDefaultListener(listener);
        }
    }

    /**
     * Files the listener under apkUrl in whichever store the current mode uses.
     */
    public void registerListener(String apkUrl, StateListener lis) {
        if (multiProcess) {
            listenerRegistry.registerListener(apkUrl, lis);
        } else {
            StateStore.getInstance().registerListener(apkUrl, lis);
        }
    }

    /**
     * The local branch returns the result of the controller's installTask for this task.
     */
    public boolean deleteTask(ApkDownloadTask task) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.deleteTask(task);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{37772, 201, 244, 239, 233, 252, 248, 229, 227, 226, 172, 251, 228, 229, 224, 233, 172, 229, 226, 250, 227, 231, 233, 172, 254, 233, 255, 249, 225, 233, 216, 237, 255, 231, 172, 229, 226, 172, 237, 226, 227, 248, 228, 233, 254, 172, 252, 254, 227, 239, 233, 255, 255}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{14314, 167, 159, 134, 158, 131, 186, 152, 133, 137, 143, 153, 153, 202, 184, 143, 155, 159, 131, 152, 143, 142, 198, 168, 159, 158, 202, 184, 143, 135, 133, 158, 143, 185, 143, 152, 156, 131, 137, 143, 202, 131, 153, 202, 164, 191, 166, 166}));
            }
            return false;
        } else {
            return this.taskController.installTask(task);
        }
    }

    /**
     * The local branch passes the URL string to the controller's getTaskByPackage.
     */
    public ApkDownloadTask getTaskByUrl(String url) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.getTaskByUrl(url);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{47451, 30, 35, 56, 62, 43, 47, 50, 52, 53, 123, 44, 51, 50, 55, 62, 123, 50, 53, 45, 52, 48, 62, 123, 60, 62, 47, 15, 58, 40, 48, 123, 50, 53, 123, 58, 53, 52, 47, 51, 62, 41, 123, 43, 41, 52, 56, 62, 40, 40}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{46082, 79, 119, 110, 118, 107, 82, 112, 109, 97, 103, 113, 113, 34, 80, 103, 115, 119, 107, 112, 103, 102, 46, 64, 119, 118, 34, 80, 103, 111, 109, 118, 103, 81, 103, 112, 116, 107, 97, 103, 34, 107, 113, 34, 76, 87, 78, 78}));
            }
            return null;
        } else {
            return this.taskController.getTaskByPackage(url);
        }
    }

    /**
     * The local branch returns the controller's getPendingTasks list, and the remote branch calls
     * getActiveTasks on the binder.
     */
    public List<ApkDownloadTask> getActiveTasks() {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.getActiveTasks();
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{24641, 4, 57, 34, 36, 49, 53, 40, 46, 47, 97, 54, 41, 40, 45, 36, 97, 40, 47, 55, 46, 42, 36, 97, 38, 36, 53, 5, 46, 54, 47, 45, 46, 32, 37, 36, 37, 21, 32, 50, 42, 97, 40, 47, 97, 32, 47, 46, 53, 41, 36, 51, 97, 49, 51, 46, 34, 36, 50, 50}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{22202, 247, 207, 214, 206, 211, 234, 200, 213, 217, 223, 201, 201, 154, 232, 223, 203, 207, 211, 200, 223, 222, 150, 248, 207, 206, 154, 232, 223, 215, 213, 206, 223, 233, 223, 200, 204, 211, 217, 223, 154, 211, 201, 154, 244, 239, 246, 246}));
            }
            return null;
        } else {
            return this.taskController.getPendingTasks();
        }
    }

    /**
     * Not mode-switched: it always hands the task to a service through an intent. It first sets
     * the task's report record state, keyed by file name, to 2.
     */
    public void startDownload(ApkDownloadTask task) {
        try {
            ReportBase.getRecord(task
                    .getFileName()).state = 2;
            Intent intent = ApkIntentHelper.buildTaskIntent(
                    appContext, task);
            // A null result from startService means no service was found, and this is reported as
            // 1100914 with flag 1. Execution then continues, so 1100901 is still reported
            // afterwards.
            if (appContext.startService(intent) == null) {
                ApkReporter.reportStatusWithFlag(1100914, 1, task);
            }
            ApkReporter.reportStatus(1100901,
                    task);
        } catch (Throwable t) {
            // Any exception while marking, building or starting is reported as 1100914 with flag
            // 2, and 1100901 is skipped.
            ApkReporter.reportStatusWithFlag(1100914, 2, task);
        }
    }

    /**
     * The local branch returns the int result of the controller's removeTask for this task.
     */
    public int addTask(ApkDownloadTask task) {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.addTask(task);
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{52982, 179, 142, 149, 147, 134, 130, 159, 153, 152, 214, 129, 158, 159, 154, 147, 214, 159, 152, 128, 153, 157, 147, 214, 131, 134, 146, 151, 130, 147, 162, 151, 133, 157, 214, 159, 152, 214, 151, 152, 153, 130, 158, 147, 132, 214, 134, 132, 153, 149, 147, 133, 133}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{7659, 166, 158, 135, 159, 130, 187, 153, 132, 136, 142, 152, 152, 203, 185, 142, 154, 158, 130, 153, 142, 143, 199, 169, 158, 159, 203, 185, 142, 134, 132, 159, 142, 184, 142, 153, 157, 130, 136, 142, 203, 130, 152, 203, 165, 190, 167, 167}));
            }
            return 0;
        } else {
            return this.taskController.removeTask(task);
        }
    }

    /**
     * The local branch returns the controller's getValidTasks list. The remote branch returns null
     * when unavailable.
     */
    public List<ApkDownloadTask> getPendingTasks() {
        if (multiProcess) {
            if (apkManager != null) {
                try {
                    return apkManager.getPendingTasks();
                } catch (RemoteException e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{46839, 178, 143, 148, 146, 135, 131, 158, 152, 153, 215, 128, 159, 158, 155, 146, 215, 158, 153, 129, 152, 156, 146, 215, 144, 146, 131, 179, 152, 128, 153, 155, 152, 150, 147, 158, 153, 144, 184, 133, 167, 150, 130, 132, 146, 147, 163, 150, 132, 156, 132, 215, 158, 153, 215, 150, 153, 152, 131, 159, 146, 133, 215, 135, 133, 152, 148, 146, 132, 132}), e);
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{3707, 54, 14, 23, 15, 18, 43, 9, 20, 24, 30, 8, 8, 91, 41, 30, 10, 14, 18, 9, 30, 31, 87, 57, 14, 15, 91, 41, 30, 22, 20, 15, 30, 40, 30, 9, 13, 18, 24, 30, 91, 18, 8, 91, 53, 46, 55, 55}));
            }
            return null;
        } else {
            return this.taskController.getValidTasks();
        }
    }

    public void startStrategyService() {
        // Does nothing unless ApkConfig enables the strategy, so no intent is built while it is
        // off.
        if (!ApkConfig.isStrategyEnabled()) {
            return;
        }
        try {
            Intent intent = ApkIntentHelper.buildStartIntent(
                    appContext);
            // Failures are swallowed, so a caller gets no signal that the service did not start.
            appContext.startService(intent);
        } catch (Throwable t) {
        }
    }

    public void startInstallService() {
        try {
            Intent intent = ApkIntentHelper.buildInstallIntent(
                    appContext);
            // Like the other service starters, this ignores every Throwable, so the call always
            // returns normally.
            appContext.startService(intent);
        } catch (Throwable t) {
        }
    }

    // The confirm dialog's and the layout's names: listen to one package's task state, stop
    // listening, and read its state (getStatusByUrl) and progress (createTask).
    public void addStateListener(String key, StateListener listener) {
        // The key goes to addListener unchanged, so it is treated as the APK URL for both the
        // registry and StateStore.
        addListener(key, listener);
    }

    public void removeStateListener(String key, StateListener listener) {
        if (multiProcess) {
            // Must receive the same key and listener instance used when adding, and it goes to the
            // same store the add used.
            listenerRegistry.removeListener(key, listener);
        } else {
            StateStore.getInstance().removeListener(key, listener);
        }
    }

    public int getState(String key) {
        // Gives exactly the getStatusByUrl result, including its StateStore fallback when the
        // remote service is unavailable.
        return getStatusByUrl(key);
    }

    public int getProgress(String key) {
        // Gives whatever createTask returns: StateStore install progress locally, the remote
        // createTask result in multi-process mode, or 0 when the remote service is unavailable.
        return createTask(key);
    }

    /** Takes a listener added with addGlobalListener out again. */
    public void removeGlobalListener(StateListener listener) {
        // The listener is removed from the same store that addGlobalListener used in this mode.
        if (multiProcess) {
            listenerRegistry.removeGlobalListener(listener);
        } else {
            StateStore.getInstance().removeGlobalListener(listener);
        }
    }

    /** How many downloads wait to run (the confirm dialog shows it; key names the asking app). */
    public int getPendingCount(String key) {
        // Goes through getPendingTasks, so the count comes from the controller's valid tasks
        // locally or from the remote list in multi-process mode.
        List<ApkDownloadTask> pending = getPendingTasks();
        // A null list, which happens when the remote service is unavailable, counts as 0 instead
        // of throwing.
        return pending == null ? 0 : pending.size();
    }
}
