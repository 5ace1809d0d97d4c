/*
 * Decides whether the app holds a permission, choosing the method by platform level. On KitKat
 * (API 19) and above, it turns the permission name into an AppOps operation name and asks
 * AppOpsManager whether that operation is allowed for the calling uid and this package. Below that
 * level, it asks PackageManager whether the permission was granted. isPermissionGranted is the
 * only public entry point; the two private helpers keep no state and share only the log tag. On
 * the AppOps path, any Exception is logged and swallowed, and the method still returns its current
 * result.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

/**
 * 权限检查工具类
 */
public final class AppOpsPermissionChecker {

    private static final String TAG = "z";

    /**
     * The private constructor means the class is never instantiated; every member is static.
     */
    private AppOpsPermissionChecker() {
    }

    /**
     * Get the permission access status of an app
     *
     * @param context    {@link Context}
     * @param permission permission name
     * @return permission access status of an app
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // AppOpsManager exists from API 19 (KITKAT), so only those levels take the AppOps route.
        // checkAppOpPermission tests the same level again before it uses the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOpPermission(context, permission);
        } else {
            // Before API 19, the only answer is the install-time grant recorded by PackageManager
            // for this package.
            return checkPackagePermission(context, permission);
        }
    }

    /**
     * Checking permission in Android 4.4 and later
     *
     * @param context    the context
     * @param permission permission
     * @return permission access status of an app in Android 4.4
     */
    private static boolean checkAppOpPermission(Context context, String permission) {
        // Logs the permission being checked, appended to a fixed prefix built at runtime from the
        // int array.
        LogUtils.log(TAG, decrypt_string.decrypt(
                new int[]{
                        60930,
                        97,
                        106,
                        103,
                        97,
                        105,
                        82,
                        103,
                        112,
                        111,
                        107,
                        113,
                        113,
                        107,
                        108,
                        73,
                        75,
                        86,
                        73,
                        67,
                        86,
                        76,
                        103,
                        117,
                        69902,
                        114,
                        103,
                        112,
                        111,
                        107,
                        113,
                        113,
                        107,
                        109,
                        108,
                        69912
                }) + permission);

        // Holds the AppOps operation name that is passed to checkOp. Every branch of the mapping
        // below assigns it before it is read.
        String permission_switch = null;

        // Starts as true. It only becomes false when checkOp returns a mode other than
        // MODE_ALLOWED. If anything throws before that assignment, or the level test below fails,
        // the method reports the permission as granted.
        boolean ret = true;
        // One try covers both the mapping and the lookup. A null permission (NullPointerException
        // from equals), a null service, a failed cast, or an operation name that checkOp rejects
        // all end in the catch. None of them reaches the caller.
        try {
            // map the permission to its AppOps operation
            if (permission.equals(decrypt_string.decrypt(
                    new int[]{
                            63420,
                            221,
                            210,
                            216,
                            206,
                            211,
                            213,
                            216,
                            146,
                            204,
                            217,
                            206,
                            209,
                            213,
                            207,
                            207,
                            213,
                            211,
                            210,
                            146,
                            253,
                            255,
                            255,
                            249,
                            239,
                            239,
                            227,
                            255,
                            243,
                            253,
                            238,
                            239,
                            249,
                            227,
                            240,
                            243,
                            255,
                            253,
                            232,
                            245,
                            243,
                            242
                    }))) {
                // The first of three fixed permission names. An exact match gets its own operation
                // name assigned directly instead of the generic rewrite in the final else branch.
                permission_switch = decrypt_string.decrypt(
                        new int[]{
                                60996,
                                37,
                                42,
                                32,
                                54,
                                43,
                                45,
                                32,
                                126,
                                39,
                                43,
                                37,
                                54,
                                55,
                                33,
                                27,
                                40,
                                43,
                                39,
                                37,
                                48,
                                45,
                                43,
                                42
                        });
            } else if (permission.equals(decrypt_string.decrypt(
                    new int[]{
                            44124,
                            61,
                            50,
                            56,
                            46,
                            51,
                            53,
                            56,
                            114,
                            44,
                            57,
                            46,
                            49,
                            53,
                            47,
                            47,
                            53,
                            51,
                            50,
                            114,
                            29,
                            31,
                            31,
                            25,
                            15,
                            15,
                            3,
                            26,
                            21,
                            18,
                            25,
                            3,
                            16,
                            19,
                            31,
                            29,
                            8,
                            21,
                            19,
                            18
                    }))) {
                // The second fixed name. The comparison uses equals, so a name that differs in
                // case or spacing is not matched here. It falls through to the generic rewrite,
                // and its result may differ from this constant.
                permission_switch = decrypt_string.decrypt(
                        new int[]{
                                21602,
                                3,
                                12,
                                6,
                                16,
                                13,
                                11,
                                6,
                                88,
                                4,
                                11,
                                12,
                                7,
                                61,
                                14,
                                13,
                                1,
                                3,
                                22,
                                11,
                                13,
                                12
                        });
            } else if (permission.equals(decrypt_string.decrypt(
                    new int[]{
                            24751,
                            206,
                            193,
                            203,
                            221,
                            192,
                            198,
                            203,
                            129,
                            223,
                            202,
                            221,
                            194,
                            198,
                            220,
                            220,
                            198,
                            192,
                            193,
                            129,
                            253,
                            234,
                            238,
                            235,
                            240,
                            255,
                            231,
                            224,
                            225,
                            234,
                            240,
                            252,
                            251,
                            238,
                            251,
                            234
                    }))) {
                // The third fixed name. An exact match receives its own constant operation name; a
                // non-matching name continues to the final branch.
                permission_switch = decrypt_string.decrypt(
                        new int[]{
                                63025,
                                80,
                                95,
                                85,
                                67,
                                94,
                                88,
                                85,
                                11,
                                67,
                                84,
                                80,
                                85,
                                110,
                                65,
                                89,
                                94,
                                95,
                                84,
                                110,
                                66,
                                69,
                                80,
                                69,
                                84
                        });
            } else {
                // Every other permission name is rewritten: replaceFirst swaps the first match of
                // one prefix for another, and the whole result is lowercased. replaceFirst reads
                // its first argument as a regular expression, so a '.' in it matches any
                // character. If nothing matches, the name is only lowercased. For example, "X.Y"
                // with no match becomes "x.y" and is handed to checkOp as is.
                permission_switch = permission.replaceFirst(decrypt_string.decrypt(
                        new int[]{
                                50425,
                                152,
                                151,
                                157,
                                139,
                                150,
                                144,
                                157,
                                215,
                                137,
                                156,
                                139,
                                148,
                                144,
                                138,
                                138,
                                144,
                                150,
                                151,
                                215
                        }), decrypt_string.decrypt(
                        new int[]{
                                17504,
                                1,
                                14,
                                4,
                                18,
                                15,
                                9,
                                4,
                                90
                        })).toLowerCase();
            }
            // The level is checked again here even though isPermissionGranted already branched on
            // it. When this method is reached below KitKat, the whole block is skipped and ret
            // stays true.
            int hardVersion = Build.VERSION.SDK_INT;
            if (hardVersion >= Build.VERSION_CODES.KITKAT) {
                // The service name passed to getSystemService. The cast below assumes an
                // AppOpsManager comes back; a null result or another type raises an exception that
                // the catch at the end handles.
                String hard = decrypt_string.decrypt(
                        new int[]{
                                57274,
                                219,
                                202,
                                202,
                                213,
                                202,
                                201
                        });
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(hard);
                // checkOp receives Binder.getCallingUid(), which is this process's own uid when no
                // incoming binder call is being handled, plus the app's package name. If the
                // package does not belong to that uid, checkOp throws SecurityException, which
                // also lands in the catch.
                int currentOpInt = appOps.checkOp(permission_switch, Binder.getCallingUid(),
                        context.getPackageName());
                // Logs the raw mode integer returned by checkOp, followed by a separator and the
                // operation name that was checked.
                LogUtils.log(TAG, decrypt_string.decrypt(
                        new int[]{
                                53064,
                                43,
                                32,
                                45,
                                43,
                                35,
                                24,
                                45,
                                58,
                                37,
                                33,
                                59,
                                59,
                                33,
                                38,
                                3,
                                1,
                                28,
                                3,
                                9,
                                28,
                                6,
                                45,
                                63,
                                77892,
                                36,
                                39,
                                43,
                                41,
                                60,
                                33,
                                39,
                                38,
                                7,
                                56,
                                100,
                                56,
                                45,
                                58,
                                37,
                                33,
                                59,
                                59,
                                33,
                                39,
                                38,
                                77906
                        }) + currentOpInt + decrypt_string.decrypt(
                        new int[]{
                                60255,
                                115
                        }) + permission_switch);
                // Only MODE_ALLOWED (0) counts as granted. MODE_IGNORED (1), MODE_ERRORED (2) and
                // MODE_DEFAULT (3) all set ret to false. For example, a mode of 1 gives false and
                // also writes the extra log line below.
                ret = currentOpInt == AppOpsManager.MODE_ALLOWED;
                if (!ret) {
                    // Extra log line that names the operation AppOps refused.
                    LogUtils.log(TAG, decrypt_string.decrypt(
                            new int[]{
                                    43584,
                                    35,
                                    40,
                                    37,
                                    35,
                                    43,
                                    16,
                                    37,
                                    50,
                                    45,
                                    41,
                                    51,
                                    51,
                                    41,
                                    46,
                                    11,
                                    9,
                                    20,
                                    11,
                                    1,
                                    20,
                                    14,
                                    37,
                                    55,
                                    87372,
                                    38,
                                    33,
                                    44,
                                    51,
                                    37,
                                    108,
                                    48,
                                    37,
                                    50,
                                    45,
                                    41,
                                    51,
                                    51,
                                    41,
                                    47,
                                    46,
                                    87386
                            }) + permission_switch);
                }
            }
        } catch (Exception e) {
            // Any Exception from the mapping, the service lookup or checkOp is only logged,
            // together with the exception text. ret keeps its value at that point, which is true
            // unless checkOp had already returned and the failure came from logging afterwards.
            LogUtils.log(TAG, decrypt_string.decrypt(
                    new int[]{
                            33391,
                            124204,
                            70719,
                            125615,
                            124298,
                            119701,
                            71542,
                            124825,
                            72887,
                            68043,
                            69051,
                            119985,
                            124262,
                            124204,
                            70719,
                            97635,
                            122221,
                            121943,
                            117900,
                            129646,
                            97653
                    }) + e);
        }
        return ret;
    }

    /**
     * Checking permission before Android 4.4
     *
     * @param context    {@link Context}
     * @param permission permission
     * @return permission access status of an app before Android 4.4
     */
    private static boolean checkPackagePermission(Context context, String permission) {
        // Pre-KitKat path: compares PackageManager's recorded state for this package with
        // PERMISSION_GRANTED. AppOps restrictions are not consulted.
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

}
