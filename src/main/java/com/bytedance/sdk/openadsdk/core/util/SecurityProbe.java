package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.MotionEvent;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import java.security.MessageDigest;

/**
 * The SDK's side of the security checks: the app's signing-certificate digest, and the touch and
 * usage counts that go along with the device reports. The security library itself is a stand-in on
 * this host (see README), so nothing here is sent to it.
 */
public final class SecurityProbe {
    private static volatile String signature;
    private static volatile int touchCount;
    private static volatile long usageDuration;
    private static volatile int usageReports;

    private SecurityProbe() {
    }

    /** Counts a finger-down on an ad view. */
    public static void onTouchEvent(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            touchCount++;
        }
    }

    /** Keeps the latest usage totals. */
    public static void reportEvent(long totalDuration, int reportCount) {
        usageDuration = totalDuration;
        usageReports = reportCount;
    }

    /** "touches,duration,reports" as counted so far. */
    public static String getAppInfo() {
        return touchCount + "," + usageDuration + "," + usageReports;
    }

    /** Hex SHA-1 of the app's first signing certificate, or null when it can't be read. */
    public static String getSignature() {
        String s = signature;
        if (s != null) {
            return s;
        }
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;
            if (signs == null || signs.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signs[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            signature = s = sb.toString();
            return s;
        } catch (Throwable e) {
            return null;
        }
    }
}
