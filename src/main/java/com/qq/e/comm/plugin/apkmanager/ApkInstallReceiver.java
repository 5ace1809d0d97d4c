/*
 * Receives broadcasts selected by an intent filter with one or two actions and a data scheme. For
 * each one it strips a prefix from the data string and passes the result to a PackageListener and
 * to edge reporting. When the feature switch is on, foreground and background callbacks toggle
 * registration with the app context. An atomic flag makes each register or unregister happen at
 * most once per cycle. One data-store value, read at construction, decides both the extra action
 * and whether results are reported.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.edgereport.EdgeReporter;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.ActivityTracker;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.concurrent.atomic.AtomicBoolean;

public class ApkInstallReceiver extends BroadcastReceiver implements ActivityTracker.Callback2 {
    private static final ApkInstallReceiver INSTANCE = new ApkInstallReceiver();
    /**
     * Only a successful compareAndSet in registerListener sets this true, and only one in
     * unregisterListener sets it false. This stops the receiver from being registered twice or
     * unregistered when it is not registered.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private final boolean reportEvents;
    private PackageListener listener;
    boolean canListen;

    private ApkInstallReceiver() {
        // Reporting is on only when the stored value equals exactly 1; the default 0 turns it off.
        this.reportEvents = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{21001, 123, 104, 96, 122, 123}), 0) == 1;
        this.canListen = FeatureSwitch.isOn(decrypt_string.decrypt(new int[]{42780, 116, 117, 121, 117, 126}));
        // With the switch on, foreground and background transitions drive registration through
        // onForeground and onBackground.
        if (this.canListen) {
            ActivityTracker.getInstance().addCallback(this);
        }

    }

    /**
     * Does nothing unless reporting is enabled. The work runs on the task executor rather than the
     * broadcast thread.
     */
    private void reportResult(final String packageName, final boolean success) {
        if (this.reportEvents) {
            ThreadPools.taskExecutor.submit(new Runnable() {
                public void run() {
                    EdgeReporter.getInstance().setFlag(packageName, success);
                    if (success) {
                        // The task is looked up by the package name. Status 1100937 is reported
                        // only on success, and only when a matching task exists.
                        ApkDownloadTask task = DownloadManager2.getInstance().getTaskByUrl(packageName);
                        if (task != null) {
                            ApkReporter.reportStatus(1100937, task);
                        }
                    }

                }
            });
        }

    }

    public static ApkInstallReceiver getInstance() {
        return INSTANCE;
    }

    public void setListener(PackageListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onForeground() {
        this.registerListener();
        return false;
    }

    @Override
    public boolean onBackground() {
        this.unregisterListener();
        return false;
    }

    public void registerIfEnabled() {
        if (this.reportEvents) {
            this.registerListener();
        }

    }

    void registerListener() {
        // When lifecycle-driven listening is on and the app is in the background, registration is
        // skipped; onForeground performs it later. With the switch off, registration ignores the
        // foreground state.
        if (this.canListen && !ActivityTracker.getInstance().isForeground()) {
            ;
        } else {
            if (this.registered.compareAndSet(false, true)) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{43475, 178, 189, 183, 161, 188, 186, 183, 253, 186, 189, 167, 182, 189, 167, 253, 178, 176, 167, 186, 188, 189, 253, 131, 146, 144, 152, 146, 148, 150, 140, 146, 151, 151, 150, 151}));
                if (this.reportEvents) {
                    // The second action is added only when reporting is enabled, so without
                    // reporting only the first action reaches onReceive.
                    filter.addAction(decrypt_string.decrypt(new int[]{29020, 61, 50, 56, 46, 51, 53, 56, 114, 53, 50, 40, 57, 50, 40, 114, 61, 63, 40, 53, 51, 50, 114, 12, 29, 31, 23, 29, 27, 25, 3, 14, 25, 17, 19, 10, 25, 24}));
                }

                filter.addDataScheme(decrypt_string.decrypt(new int[]{36074, 154, 139, 137, 129, 139, 141, 143}));

                // A failure to register is ignored. The flag was already set, so registration is
                // not tried again until unregisterListener resets the flag.
                try {
                    PluginRuntime.getInstance().getAppContext().registerReceiver(this, filter);
                } catch (Throwable ignored) {
                }
            }

        }
    }

    void unregisterListener() {
        // Unregisters only when the flag shows the receiver as registered; otherwise this call
        // does nothing.
        if (this.registered.compareAndSet(true, false)) {
            try {
                PluginRuntime.getInstance().getAppContext().unregisterReceiver(this);
            } catch (Throwable ignored) {
            }
        }

    }

    public void onReceive(Context context, Intent intent) {
        String data = intent.getDataString();
        // strip the scheme prefix so that only the package name remains
        if (null != data && data.startsWith(decrypt_string.decrypt(new int[]{54850, 50, 35, 33, 41, 35, 37, 39, 120}))) {
            // Drops the first eight characters. Data without the prefix, including null, is passed
            // on unchanged.
            data = data.substring(8);
        }

        String action = intent.getAction();
        SdkLogger.log(decrypt_string.decrypt(new int[]{19221, 114, 113, 97, 74, 97, 116, 114, 74, 113, 122, 98, 123, 121, 122, 116, 113, 74, 116, 101, 126}), decrypt_string.decrypt(new int[]{39499, 117070, 118342, 113, 107, 110, 56, 103, 107, 42, 40, 63, 34, 36, 37, 107, 110, 56}), new Object[]{data, action});
        // The first action notifies the listener and reports a failed result. The second action
        // reports success and does not notify the listener.
        if (decrypt_string.decrypt(new int[]{62443, 138, 133, 143, 153, 132, 130, 143, 197, 130, 133, 159, 142, 133, 159, 197, 138, 136, 159, 130, 132, 133, 197, 187, 170, 168, 160, 170, 172, 174, 180, 170, 175, 175, 174, 175}).equals(action)) {
            if (null != this.listener) {
                this.listener.onPackageEvent(data);
            }

            this.reportResult(data, false);
        } else if (decrypt_string.decrypt(new int[]{16100, 133, 138, 128, 150, 139, 141, 128, 202, 141, 138, 144, 129, 138, 144, 202, 133, 135, 144, 141, 139, 138, 202, 180, 165, 167, 175, 165, 163, 161, 187, 182, 161, 169, 171, 178, 161, 160}).equals(action)) {
            this.reportResult(data, true);
        }

    }

    interface PackageListener {
        void onPackageEvent(String packageName);
    }

}
