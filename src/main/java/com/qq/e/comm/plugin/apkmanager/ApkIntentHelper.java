/*
 * Builds and reads the intents sent to the download service component. Each builder starts from
 * buildBaseIntent, which targets the service class named by ActivityNameProvider and attaches the
 * app id and position id from the plugin store. The builder then adds either one boolean marker or
 * a task bundle. The readers look up those extras and return false when a boolean is absent, or
 * null for a string or bundle.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.ActivityNameProvider;

public class ApkIntentHelper {
    private static final String EXTRA_ENABLED = decrypt_string.decrypt(new int[]{38072, 219, 202, 221, 217, 204, 221, 231, 203, 221, 202, 206, 209, 219, 221});
    private static final String EXTRA_TASK = decrypt_string.decrypt(new int[]{45432, 31, 28, 12, 39, 25, 8, 19, 28, 23, 15, 22, 20, 23, 25, 28, 39, 12, 25, 11, 19});
    private static final String MARKER = decrypt_string.decrypt(new int[]{57907, 87, 92, 68, 93, 95, 92, 82, 87});
    private static final String PARAM_KEY = decrypt_string.decrypt(new int[]{58945, 49, 51, 46, 34, 36, 50, 50, 30, 47, 32, 44, 36});
    private static final String EXTRA_CI = decrypt_string.decrypt(new int[]{49047, 227, 229, 254, 240, 240, 242, 229, 200, 245, 238, 200, 249, 248, 227, 254, 241, 238, 200, 245, 246, 229});

    static Intent buildEnabledIntent(Context context) {
        // Adds a boolean true under EXTRA_ENABLED on top of the base extras.
        return buildBaseIntent(context).putExtra(EXTRA_ENABLED, true);
    }

    /**
     * The task is converted with toBundle and sent together with a true MARKER flag.
     */
    static Intent buildTaskIntent(Context context, ApkDownloadTask task) {
        Intent intent = buildBaseIntent(context);
        Bundle bundle = task.toBundle();
        return intent.putExtra(EXTRA_TASK, bundle).putExtra(MARKER, true);
    }

    public static String getExtraString(Intent intent) {
        // Returns null when the intent has no string under this key.
        return intent.getStringExtra(PARAM_KEY);
    }

    public static void putFlag(Intent intent, boolean s) {
        intent.putExtra(EXTRA_CI, s);
    }

    /**
     * Names an explicit component by class name inside the given context, so the intent is not
     * resolved by action.
     */
    static Intent buildBaseIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, ActivityNameProvider.getDownLoadServiceName());
        String appid = PluginRuntime.getInstance().getPluginStore().getAppId();
        intent.putExtra(decrypt_string.decrypt(new int[]{57732, 244, 246, 235, 231, 225, 247, 247, 219, 234, 229, 233, 225}), appid);
        String posid = PluginRuntime.getInstance().getPluginStore().getPosId();
        intent.putExtra(decrypt_string.decrypt(new int[]{65332, 115, 112, 96, 107, 117, 100, 100, 125, 112}), posid);
        return intent;
    }

    /**
     * Returns null when no bundle is attached.
     */
    static Bundle getBundleExtra(Intent intent) {
        return intent.getBundleExtra(decrypt_string.decrypt(new int[]{25220, 227, 224, 240, 219, 229, 244, 239, 224, 235, 243, 234, 232, 235, 229, 224, 219, 240, 229, 247, 239}));
    }

    static Intent buildStartIntent(Context context) {
        return buildBaseIntent(context).putExtra(decrypt_string.decrypt(new int[]{65301, 103, 112, 118, 122, 99, 112, 103}), true);
    }

    /**
     * Like the other boolean readers, this returns false when its extra is missing.
     */
    static boolean isEnabledIntent(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{53945, 218, 203, 220, 216, 205, 220, 230, 202, 220, 203, 207, 208, 218, 220}), false);
    }

    static Intent buildInstallIntent(Context context) {
        return buildBaseIntent(context).putExtra(decrypt_string.decrypt(new int[]{55216, 194, 213, 192, 209, 217, 194}), true);
    }

    static boolean isTaskIntent(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{58883, 103, 108, 116, 109, 111, 108, 98, 103}), false);
    }

    static boolean getFlag(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{15014, 210, 212, 207, 193, 193, 195, 212, 249, 196, 223, 249, 200, 201, 210, 207, 192, 223, 249, 196, 199, 212}), false);
    }

    static boolean isStartIntent(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{48457, 59, 44, 42, 38, 63, 44, 59}), false);
    }

    static boolean isInstallIntent(Intent intent) {
        return intent.getBooleanExtra(decrypt_string.decrypt(new int[]{30727, 117, 98, 119, 102, 110, 117}), false);
    }
}
