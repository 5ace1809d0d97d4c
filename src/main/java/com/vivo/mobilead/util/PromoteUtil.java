package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opening the advertised app or its page, and checking whether it is installed.
 */
public final class PromoteUtil {

    private PromoteUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** Bit {@code bit} (1-based) of the flags, 0 or 1. */
    public static int getFlag(int flags, int bit) {
        return bit < 1 || bit > 32 ? 0 : (flags >> (bit - 1)) & 1;
    }

    /**
     * Opens the target (a deep link or web address) in a new task; reports the jump when allowed.
     * Returns whether something could open it.
     */
    public static boolean jump(String targetUrl, AdInfo ad, boolean reportEnabled) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        boolean opened;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            opened = true;
        } catch (Exception e) {
            VADLog.w("PromoteUtil", "cannot open " + targetUrl + ": " + e.getMessage());
            opened = false;
        }
        if (reportEnabled) {
            Map<String, String> params = new HashMap<>();
            params.put("opened", opened ? "1" : "0");
            ReportUtil.send(ReportUtil.buildUrl("promoteJump", ad, params, null));
        }
        return opened;
    }

    /** Reports, when allowed, that the open-the-app prompt for the slot timed out unanswered. */
    public static void report(String slotId, AdInfo ad, boolean reportEnabled) {
        if (!reportEnabled) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("slotId", slotId);
        ReportUtil.send(ReportUtil.buildUrl("promoteTimeout", ad, params, null));
    }
}
