/*
 * Carries download progress and a service-update request as app-local broadcasts. Static helpers
 * build the intents and send them through DelayedTasks. A registered instance receives them: an
 * update makes the download manager rebind its remote service, and progress values are forwarded
 * to a ListenerRegistry.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.state.ListenerRegistry;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class DownloadEventReceiver extends BroadcastReceiver {
    private final ListenerRegistry listener;
    /**
     * Both action names are the host app's package name plus a fixed suffix, so they differ from
     * one host app to another.
     */
    private static final String ACTION_PROGRESS;
    private static final String ACTION_UPDATE;

    DownloadEventReceiver(ListenerRegistry listener) {
        this.listener = listener;
    }

    /**
     * Sending is deferred to DelayedTasks, and any failure is logged instead of reaching the
     * caller.
     */
    private static void sendSafely(final Context context, final Intent intent) {
        DelayedTasks.post(new Runnable() {
            public void run() {
                try {
                    context.sendBroadcast(intent);
                } catch (Throwable e) {
                    SdkLogger.log(e.getMessage(), e);
                }

            }
        });
    }

    /**
     * Packs the package name, percent, total size and response size. setPackage limits delivery to
     * receivers in this app.
     */
    public static void sendProgress(String packageName, int percent, int totalSize, long responseSize) {
        Intent intent = new Intent(ACTION_PROGRESS);
        Context context = PluginRuntime.getInstance().getAppContext();
        intent.putExtra(decrypt_string.decrypt(new int[]{10012, 108, 125, 127, 119, 125, 123, 121}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{4204, 31, 24, 13, 24, 25, 31}), percent);
        intent.putExtra(decrypt_string.decrypt(new int[]{15300, 180, 182, 171, 163, 182, 161, 183, 183}), totalSize);
        intent.putExtra(decrypt_string.decrypt(new int[]{38078, 202, 209, 202, 223, 210, 237, 215, 196, 219}), responseSize);
        intent.setPackage(context.getPackageName());
        SdkLogger.log(decrypt_string.decrypt(new int[]{19808, 34, 5, 6, 15, 18, 5, 64, 2, 18, 15, 1, 4, 35, 1, 19, 20, 90, 90}) + intent, new Object[0]);
        sendSafely(context, intent);
    }

    static void sendUpdateRequest(Context context) {
        Intent intent = new Intent(ACTION_UPDATE);
        intent.setPackage(context.getPackageName());
        sendSafely(context, intent);
    }

    /**
     * From API level 33 (TIRAMISU) the receiver is registered as not exported, so only broadcasts
     * from this app reach it; older levels use the two-argument form. Returning this lets creation
     * and registration be chained.
     */
    DownloadEventReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PROGRESS);
        filter.addAction(ACTION_UPDATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        return this;
    }

    public void onReceive(Context context, Intent intent) {
        // Any action other than the update one is treated as progress.
        if (TextUtils.equals(intent.getAction(), ACTION_UPDATE)) {
            DownloadManager2.getInstance().bindRemoteService();
        } else {
            try {
                // Missing numeric extras default to 0 and a missing package name to null. The
                // values are passed to notifyListeners in the order they are read. Any exception
                // is logged, so one bad broadcast does not propagate.
                String packageName = intent.getStringExtra(decrypt_string.decrypt(new int[]{24258, 178, 163, 161, 169, 163, 165, 167}));
                int i = intent.getIntExtra(decrypt_string.decrypt(new int[]{10378, 249, 254, 235, 254, 255, 249}), 0);
                int j = intent.getIntExtra(decrypt_string.decrypt(new int[]{49981, 77, 79, 82, 90, 79, 88, 78, 78}), 0);
                long k = intent.getLongExtra(decrypt_string.decrypt(new int[]{24406, 34, 57, 34, 55, 58, 5, 63, 44, 51}), 0L);
                this.listener.notifyListeners(packageName, i, j, k);
            } catch (Throwable e) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{21523, 64, 103, 114, 103, 102, 96, 81, 97, 124, 114, 119, 80, 114, 96, 103, 65, 118, 112, 118, 122, 101, 118, 97, 61, 124, 125, 65, 118, 112, 118, 122, 101, 118, 67522, 73996, 68369, 68139}), e);
            }

        }
    }

    static {
        // This runs when the class loads, so PluginRuntime must already hold an app context before
        // the class is first used.
        String pkg = PluginRuntime.getInstance().getAppContext().getPackageName();
        ACTION_PROGRESS = pkg + decrypt_string.decrypt(new int[]{33791, 209, 152, 155, 139, 155, 144, 136, 145, 147, 144, 158, 155});
        ACTION_UPDATE = pkg + decrypt_string.decrypt(new int[]{21689, 151, 222, 221, 205, 202, 220, 203, 207, 208, 218, 220, 218, 203, 220, 216, 205, 220});
    }

}
