package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The host app's integrity facts that ad requests report: whether its data is restricted, its
 * signing digest, and the last app-check state (4 failed, 5 passed, 6 re-checked) with whether it
 * changed since it was last sent.
 */
public final class AppCheckUtils {

    public static volatile int state;
    public static volatile boolean stateChanged;

    private AppCheckUtils() {
    }

    /** Records a new app-check state; it is sent once with the next request. */
    public static void setState(int newState) {
        if (state != newState) {
            state = newState;
            stateChanged = true;
        }
    }

    public static boolean isRestricted(Context context) {
        return CacheCleaner.isRestricted(context);
    }

    /** SHA-256 (hex) of the app's first signing certificate, "" when it can't be read. */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
