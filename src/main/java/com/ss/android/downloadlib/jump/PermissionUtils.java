package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

/** This app's runtime permissions. */
public class PermissionUtils {

    /** The answer to requestPermissions. */
    public interface ResultCallback {
        void onSuccess();

        void onFailure(String permission);
    }

    public static boolean isPermissionGranted(String permission) {
        Context context = DownloadGlobals.getContext();
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Succeeds when every permission is granted; otherwise fails with the first missing one
     * (without an activity there is no one to ask).
     */
    public static void requestPermissions(String[] permissions, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isPermissionGranted(permission)) {
                    callback.onFailure(permission);
                    return;
                }
            }
        }
        callback.onSuccess();
    }
}
