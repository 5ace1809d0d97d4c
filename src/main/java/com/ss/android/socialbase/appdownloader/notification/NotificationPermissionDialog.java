/*
 * Asks the user to turn on notifications through a modal dialog and reports the answer to queued
 * PermissionCallback objects. showPermissionDialog adds each caller to the shared static callbacks
 * list and shows at most one dialog at a time, so callers arriving while it is up only join the
 * queue. The negative button, the back key and any failure answer every queued callback with
 * denied through dispatchCallbacks. The positive button hands off to openFragment, which opens
 * settings through a PermissionSettingsFragment or, when that fails, answers everyone with
 * granted. The static dialog and fragment fields are shared by all calls.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ResourceIdResolver;
import com.ss.android.socialbase.appdownloader.depend.PermissionCallback;
import com.ss.android.socialbase.appdownloader.view.PermissionSettingsFragment;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;

import java.util.ArrayList;
import java.util.List;

public class NotificationPermissionDialog {

    /**
     * Tag under which the settings fragment is added and looked up, so a fragment already attached
     * to the activity is reused instead of being added again.
     */
    private static final String TAG = "it";
    /**
     * Callers still waiting for an answer; emptied on every dispatch.
     */
    private static List<PermissionCallback> callbacks = new ArrayList<>();
    private static AlertDialog dialog;
    private static PermissionSettingsFragment fragment;

    /**
     * 检查通知权限是否已打开
     *
     * @return 是否有权限(true有权限，false无权限)
     */
    public static boolean areNotificationsEnabled2() {
        // Any Throwable while reading the state yields true, so callers act as if notifications
        // were on when the state cannot be read.
        try {
            Context applicationContext = DownloadServiceHub.getContext();
            return NotificationManagerCompat.from(applicationContext).areNotificationsEnabled();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }

    /**
     * Answers every queued callback with the same verdict, granted when confirm is true and denied
     * otherwise.
     */
    public static synchronized void dispatchCallbacks(boolean confirm) {
        try {
            // Closing the dialog and clearing the field first lets the next showPermissionDialog
            // call build a fresh dialog.
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
            // The list is copied and cleared before any callback runs, so a callback that queues a
            // new request (re-entering on the same thread, which the class lock allows) is not
            // answered by this dispatch and does not disturb the loop.
            List<PermissionCallback> pending = new ArrayList<>(callbacks);
            callbacks.clear();
            for (PermissionCallback callback : pending) {
                if (callback != null) {
                    if (confirm) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Queues the caller and shows the dialog unless one is already showing; each caller is
     * answered later by dispatchCallbacks.
     */
    public synchronized static void showPermissionDialog(final Activity activity, final PermissionCallback callback) {
        try {
            // A null callback is ignored outright: nothing is queued and no dialog is shown.
            if (callback == null) {
                return;
            }
            // Without a usable activity the dialog cannot be attached, so this caller is denied at
            // once and never queued.
            if (activity == null || activity.isFinishing()) {
                callback.onDenied();
                return;
            }
            Context context = DownloadServiceHub.getContext();
            // Resource IDs for the title, the message and the two button labels are looked up by
            // name at run time through the shared application context.
            int title = ResourceIdResolver.findResourceIdInContext(context, decrypt_string.decrypt(new int[]{59014, 242, 242, 217, 231, 246, 246, 226, 233, 241, 232, 234, 233, 231, 226, 227, 244, 217, 232, 233, 242, 239, 224, 239, 229, 231, 242, 239, 233, 232, 217, 244, 227, 247, 243, 227, 245, 242, 217, 242, 239, 242, 234, 227}));
            context = DownloadServiceHub.getContext();
            int text = ResourceIdResolver.findResourceIdInContext(context, decrypt_string.decrypt(new int[]{17751, 35, 35, 8, 54, 39, 39, 51, 56, 32, 57, 59, 56, 54, 51, 50, 37, 8, 57, 56, 35, 62, 49, 62, 52, 54, 35, 62, 56, 57, 8, 37, 50, 38, 34, 50, 36, 35, 8, 58, 50, 36, 36, 54, 48, 50}));
            context = DownloadServiceHub.getContext();
            int positive = ResourceIdResolver.findResourceIdInContext(context, decrypt_string.decrypt(new int[]{55566, 122, 122, 81, 111, 126, 126, 106, 97, 121, 96, 98, 97, 111, 106, 107, 124, 81, 96, 97, 122, 103, 104, 103, 109, 111, 122, 103, 97, 96, 81, 124, 107, 127, 123, 107, 125, 122, 81, 108, 122, 96, 81, 119, 107, 125}));
            context = DownloadServiceHub.getContext();
            int negative = ResourceIdResolver.findResourceIdInContext(context, decrypt_string.decrypt(new int[]{24300, 152, 152, 179, 141, 156, 156, 136, 131, 155, 130, 128, 131, 141, 136, 137, 158, 179, 130, 131, 152, 133, 138, 133, 143, 141, 152, 133, 131, 130, 179, 158, 137, 157, 153, 137, 159, 152, 179, 142, 152, 130, 179, 130, 131}));
            // Queued before the showing check, so a second request made while the dialog is up
            // waits for the same answer instead of opening another dialog.
            callbacks.add(callback);
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            // setCancelable(false) stops touches outside the dialog from closing it without one of
            // the listeners below running.
            dialog = new android.app.AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(text)
                    .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Every queued callback is answered when the settings screen
                            // returns, or at once by openFragment if it cannot be opened.
                            openFragment(activity, callback);
                            // Only the dialog is closed here; the queue stays filled for the
                            // settings screen to answer.
                            dialog.cancel();
                            NotificationPermissionDialog.dialog = null;
                        }
                    })
                    .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dispatchCallbacks(false);
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // The back key is consumed on both press and release so the system
                            // never handles it, but denial is dispatched only on release, giving
                            // one dispatch per key press.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    dispatchCallbacks(false);
                                }
                                return true;
                            }
                            return false;
                        }
                    })
                    .setCancelable(false)
                    .show();
        } catch (Throwable e) {
            // If building or showing the dialog throws, everyone queued so far, this caller
            // included, is denied so no one is left waiting.
            e.printStackTrace();
            dispatchCallbacks(false);
        }
    }

    /**
     * When settings cannot be opened, every queued callback is still answered with granted, so the
     * callers continue instead of waiting for an answer that never comes.
     */
    public static void openFragment(Activity activity, PermissionCallback callback) {
        try {
            if (activity == null || activity.isFinishing()) {
                dispatchCallbacks(true);
                return;
            }
            FragmentManager fm = activity.getFragmentManager();
            // Reuses a fragment already attached under TAG; otherwise a new one is added with no
            // view container.
            fragment = (PermissionSettingsFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionSettingsFragment();
                // commitAllowingStateLoss lets the add go through after the activity has saved its
                // state, and executePendingTransactions attaches the fragment right away before
                // startSettings is called; a failure of that step is only logged.
                fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                try {
                    fm.executePendingTransactions();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            fragment.startSettings();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                // Any failure falls back to answering all queued callbacks with granted, the same
                // result as a finishing activity.
                dispatchCallbacks(true);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

}
