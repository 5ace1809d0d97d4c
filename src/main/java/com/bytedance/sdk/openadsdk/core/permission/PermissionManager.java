/*
 * Process-wide singleton that checks and requests runtime permissions. On creation it records
 * known permission names: the app's requested permissions on Android P and later, otherwise every
 * field of Manifest.permission. requestPermissions registers a PermissionCallback, reports at once
 * for names that are unknown or already held, and asks the system only for the rest. The Activity
 * must forward its onRequestPermissionsResult here; that method adjusts results on special ROMs,
 * feeds them to registered callbacks and then releases its strong references.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.util.RomUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class PermissionManager {

    private static final String TAG = "ci";

    /**
     * Names the app is known to declare, filled once by the constructor. A requested name missing
     * from this set is reported as UNRELATED instead of being checked or requested.
     */
    private final CopyOnWriteArraySet<String> grantedPermissions = new CopyOnWriteArraySet<>();

    /**
     * Weak references to callbacks waiting for system results. notifyCallbacks drops an entry once
     * its callback finishes or has been collected.
     */
    private final List<WeakReference<PermissionCallback>> weakCallbacks = new ArrayList<>(1);

    /**
     * Strong references that keep callbacks reachable while a request is in flight, so the weak
     * list can still resolve them. Every result delivery empties this list.
     */
    private final List<PermissionCallback> callbacks = new ArrayList<>(1);

    private static volatile PermissionManager instance;

    /**
     * @return PermissionManager instance.
     */
    public static PermissionManager getInstance() {
        // Double-checked locking: instance is volatile, so a thread that sees it non-null also
        // sees a fully constructed object.
        if (PermissionManager.instance == null) {
            synchronized (PermissionManager.class) {
                if (PermissionManager.instance == null) {
                    PermissionManager.instance = new PermissionManager();
                }
            }
        }
        return PermissionManager.instance;
    }

    private PermissionManager() {
        loadDeclaredPermissions();
    }

    /**
     * Load declared permissions
     */
    private void loadDeclaredPermissions() {
        // From P (API 28), the package's own requested permissions are read. Earlier levels take
        // every public field of Manifest.permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            loadRequestedPermissions();
        } else {
            Field[] fields = Manifest.permission.class.getFields();
            for (Field field : fields) {
                String name = null;
                String ms = decrypt_string.decrypt(
                        new int[]{
                                2090
                        });
                try {
                    // The fields are static, so Field.get ignores the argument passed in. If
                    // access fails, name stays null and a null entry is added to the set.
                    name = (String) field.get(ms);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, decrypt_string.decrypt(
                            new int[]{
                                    30273,
                                    2,
                                    46,
                                    52,
                                    45,
                                    37,
                                    97,
                                    47,
                                    46,
                                    53,
                                    97,
                                    32,
                                    34,
                                    34,
                                    36,
                                    50,
                                    50,
                                    97,
                                    39,
                                    40,
                                    36,
                                    45,
                                    37
                            }), e);
                }
                grantedPermissions.add(name);
            }
        }
    }

    /**
     * Load the permissions of the application and sdk requested.
     */
    private void loadRequestedPermissions() {
        final Context context = AdSdkContext.getContext();
        // With no SDK context, or when a lookup failure is swallowed below, the set stays empty.
        // Every later request on API 28 and above is then reported as UNRELATED.
        if (context == null) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            if (pm == null) {
                return;
            }
            // GET_PERMISSIONS fills requestedPermissions with the permission names listed in the
            // app's manifest.
            PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            if (pi == null) {
                return;
            }
            String[] ps = pi.requestedPermissions;
            if (ps != null && ps.length != 0) {
                for (int i = 0; i < ps.length; i++) {
                    if (!TextUtils.isEmpty(ps[i])) {
                        grantedPermissions.add(ps[i]);
                    }
                }
            }
        } catch (Throwable ignored) {

        }
    }

    private synchronized void addCallback(String[] permissions, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        // The callback receives the full requested list before any result is dispatched, so its
        // pending set already covers every name.
        callback.addPermissions(permissions);

        callbacks.add(callback);
        weakCallbacks.add(new WeakReference<>(callback));
    }

    private synchronized void removeCallback(PermissionCallback callback) {
        Iterator<WeakReference<PermissionCallback>> itWCb = weakCallbacks.iterator();

        while (itWCb.hasNext()) {
            WeakReference<PermissionCallback> next = itWCb.next();
            // Also prunes entries whose callback has already been garbage-collected.
            if (next.get() == callback || next.get() == null) {
                itWCb.remove();
            }
        }

        Iterator<PermissionCallback> itCb = callbacks.iterator();
        while (itCb.hasNext()) {
            PermissionCallback next = itCb.next();
            if (next == callback) {
                itCb.remove();
            }
        }
    }

    /**
     * Check whether the application has this permission.
     *
     * @param permission permission name
     * @return true if it has permission
     */
    public boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // Special Mobile ROM处理
        if (RomUtils.isSpecialRom()) {
            // On special ROMs, both the AppOps check and the platform check must report granted.
            // Elsewhere, the platform check alone decides.
            return AppOpsPermissionChecker.isPermissionGranted(context, permission)
                    && PermissionCompat.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return PermissionCompat.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized void requestPermissions(Activity context, String[] permissions, PermissionCallback callback) {
        if (context == null) {
            return;
        }
        try {
            // The callback is registered first because dispatchResult depends on the pending set
            // that addPermissions fills.
            addCallback(permissions, callback);
            // Below API 23, no dialog is shown: each name is resolved immediately and the callback
            // is then removed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                requestPermissionsLegacy(context, permissions, callback);
            } else {
                List<String> permissionList = filterUngrantedPermissions(context, permissions, callback);
                // When nothing is left to ask for, no system request is made and the callback is
                // dropped. Any outcome it gets has already been posted by dispatchResult.
                if (permissionList.isEmpty()) {
                    removeCallback(callback);
                } else {
                    // The request code is always 1. Results come back through the Activity, which
                    // must pass them to onRequestPermissionsResult.
                    PermissionCompat.requestPermissions(context,
                            permissionList.toArray(new String[permissionList.size()]), 1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void requestPermissionsLegacy(Activity context, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            try {
                if (callback != null) {
                    boolean state = true;
                    // Dispatching stops at the first call that finishes the callback. For example,
                    // if the first of three names is denied, onPermissionDenied is posted and the
                    // other two names are never checked.
                    if (!grantedPermissions.contains(permission)) {
                        // It is processed directly without declaring permission.
                        state = callback.dispatchResult(permission, PermissionState.UNRELATED);
                    } else {
                        int checkRet = PermissionCompat.checkPermission(context, permission);
                        if (checkRet != PackageManager.PERMISSION_GRANTED) {
                            state = callback.dispatchResult(permission, PermissionState.DENIED);
                        } else {
                            state = callback.dispatchResult(permission, PermissionState.GRANTED);
                        }
                    }
                    if (state) {
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // 销毁
        removeCallback(callback);
    }

    private List<String> filterUngrantedPermissions(Activity context, String[] permissions, PermissionCallback callback) {
        List<String> permissionList = new ArrayList<>(permissions.length);
        boolean done = false;

        for (String permission : permissions) {
            // done blocks further dispatches once the callback has finished, but the loop keeps
            // going so every declared name not yet held still lands in the returned list.
            if (!grantedPermissions.contains(permission)) {
                if (callback != null && !done) {
                    // It is processed directly without declaring permission.
                    done = callback.dispatchResult(permission, PermissionState.UNRELATED);
                }
            } else {
                // hasPermission includes the special-ROM AppOps check, so a name the platform
                // reports as granted can still be requested.
                if (!hasPermission(context, permission)) {
                    permissionList.add(permission);
                } else {
                    if (callback != null && !done) {
                        done = callback.dispatchResult(permission, PermissionState.GRANTED);
                    }
                }
            }
        }
        return permissionList;
    }

    public synchronized void onRequestPermissionsResult(Activity context, String[] permissions, int[] grantResults) {
        try {
            new ArrayList<String>(3);
            int len = permissions.length;
            for (int i = 0; i < len; i++) {
                String permission = permissions[i];
                // Downgrades a reported grant to denied when a special ROM's AppOps still refuses
                // it. The two arrays are read in parallel; a shorter grantResults throws, the
                // exception is caught, and no callback is notified.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        || (RomUtils.isSpecialRom()
                        && !AppOpsPermissionChecker.isPermissionGranted(context, permission))) {
                    // a grant that AppOps still refuses counts as denied
                    if (grantResults[i] != PackageManager.PERMISSION_DENIED) {
                        grantResults[i] = PackageManager.PERMISSION_DENIED;
                    }
                }
            }
            notifyCallbacks(permissions, grantResults, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void notifyCallbacks(String[] permissions, int[] grantResult, String[] ungrantedPermission) {
        try {
            int len = permissions.length;
            // Uses the shorter length of the two arrays so neither is indexed past its end.
            if (grantResult.length < len) {
                len = grantResult.length;
            }

            Iterator<WeakReference<PermissionCallback>> itWCb = weakCallbacks.iterator();
            while (itWCb.hasNext()) {
                PermissionCallback next = itWCb.next().get();
                for (int i = 0; i < len; i++) {
                    // Results are replayed to each callback in order until one call finishes it. A
                    // finished or collected callback leaves the weak list; an unfinished one stays
                    // for a later delivery.
                    if (next == null || next.handleResult(permissions[i], grantResult[i])) {
                        itWCb.remove();
                        break;
                    }
                }
            }

            // Every strong reference is released after each delivery. An unfinished callback stays
            // reachable only if its owner holds it.
            Iterator<PermissionCallback> itCb = callbacks.iterator();
            while (itCb.hasNext()) {
                itCb.next();

                itCb.remove();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
