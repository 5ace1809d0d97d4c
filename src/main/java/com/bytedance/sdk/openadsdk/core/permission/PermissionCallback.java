/*
 * Base class that callers extend to learn the outcome of a permission request. It tracks the
 * permission names still awaiting a result; each result reported through handleResult or
 * dispatchResult removes its name and decides whether the request is finished. A denial finishes
 * immediately with onPermissionDenied. A grant, or an unrelated name that logs without error,
 * finishes with onAllGranted only when nothing is left pending. Both callbacks are posted to the
 * main handler rather than called inline, and the state-changing methods synchronize on the
 * instance.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 申请权限结果回调
 */
public abstract class PermissionCallback {

    private static final String TAG = "ln";

    /**
     * 待授予权限
     */
    private final Set<String> pendingPermissions = new HashSet<>(1);

    /**
     * 打印日志
     *
     * @param content 权限
     * @return 是否授权
     */
    public synchronized boolean logPermission(String content) {
        // dispatchResult reads this return value: false makes an unrelated permission count as
        // denied, and true lets it count as satisfied.
        boolean ret = true;
        try {
            Log.d(TAG, decrypt_string.decrypt(
                    new int[]{
                            19421,
                            141,
                            184,
                            175,
                            176,
                            180,
                            174,
                            174,
                            180,
                            178,
                            179,
                            253,
                            179,
                            178,
                            169,
                            253,
                            187,
                            178,
                            168,
                            179,
                            185,
                            231,
                            253
                    }) + content);
        } catch (Throwable e) {
            ret = false;
            throw e;
        }
        return ret;
    }

    /**
     * 处理结果
     *
     * @param permission 权限
     * @param grantResult 授权结果：
     * @return true：完成了回调
     */
    protected final synchronized boolean handleResult(final String permission, final int grantResult) {
        PermissionState result;
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            result = PermissionState.GRANTED;
        } else {
            result = PermissionState.DENIED;
        }
        // Any code other than PERMISSION_GRANTED is treated as a denial, including values besides
        // PERMISSION_DENIED.
        return dispatchResult(permission, result);
    }

    /**
     * 处理结果
     *
     * @param permission 权限
     * @param result     结果
     * @return true：完成了回调
     */
    protected final synchronized boolean dispatchResult(final String permission, final PermissionState result) {
        // The name is removed first so the emptiness check below already reflects this result.
        // Removing a name that was never added or is already gone changes nothing, so a repeated
        // report leaves the pending set as it was.
        pendingPermissions.remove(permission);

        switch (result) {
            case UNRELATED:
            case GRANTED: {
                // UNRELATED shares the GRANTED branch. It only turns into a denial when
                // logPermission returns false; otherwise it counts as satisfied.
                if (result == PermissionState.UNRELATED) {
                    // permission not among the declared ones
                    if (!logPermission(permission)) {
                        MainHandler.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onPermissionDenied(permission);
                            }
                        });
                        return true;
                    }
                }

                // For example, after addPermissions({A, B}), GRANTED for A leaves {B} and returns
                // false. A later GRANTED for B empties the set and posts onAllGranted.
                if (pendingPermissions.isEmpty()) {
                    // Posting means the subclass callback runs later on the main thread, after
                    // this synchronized method has released the lock.
                    MainHandler.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onAllGranted();
                        }
                    });
                    return true;
                }
                break;
            }

            case DENIED: {
                // One denial ends the request even when other names are still pending. Returning
                // true tells the caller to stop dispatching to this callback.
                MainHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onPermissionDenied(permission);
                    }
                });
                return true;
            }
            default:
                break;
        }

        // false means this result did not finish the callback, so later results may still complete
        // it.
        return false;
    }

    /**
     * 增加权限
     *
     * @param permissions 权限
     */
    protected final synchronized void addPermissions(String[] permissions) {
        // Names accumulate across calls, and a name already present is stored once. A null array
        // makes Collections.addAll throw NullPointerException.
        Collections.addAll(pendingPermissions, permissions);
    }

    /**
     * 申请所有权限成功
     */
    public abstract void onAllGranted();

    /**
     * 拒绝授予权限
     *
     * @param permission 权限
     */
    public abstract void onPermissionDenied(String permission);

}
