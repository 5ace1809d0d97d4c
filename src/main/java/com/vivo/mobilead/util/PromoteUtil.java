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

    /** Starts the installed app of packageName; false when it is not installed or cannot start. */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the advertised app and reports it for the ad (its id, position and source). */
    public static void launchApp(Context context, String packageName, AdInfo ad, String adId, String position,
            String sourceType) {
        boolean opened = launchApp(context, packageName);
        Map<String, String> params = new HashMap<>();
        params.put("opened", opened ? "1" : "0");
        params.put("adId", adId);
        params.put("position", position);
        params.put("sourceType", sourceType);
        ReportUtil.send(ReportUtil.buildUrl("launchApp", ad, params, null));
    }

    /**
     * Opens the ad's deep link (its landing link when that is not a web address), with the media's
     * back link; a web address or no link is a failure (code 1), an app that cannot take it code 2.
     */
    public static com.vivo.mobilead.util.DeepLinkResult tryDeepLink(Context context, AdInfo ad,
            com.vivo.mobilead.model.BackUrlInfo backUrl, int sourceType) {
        String link = ad == null ? null : ad.getLandingUrl();
        if (TextUtils.isEmpty(link) || link.startsWith("http://") || link.startsWith("https://")) {
            return new com.vivo.mobilead.util.DeepLinkResult(false, 1, "no deep link");
        }
        if (backUrl != null && !TextUtils.isEmpty(backUrl.getBackUrl())) {
            link = com.vivo.mobilead.manager.ErrorReporter.appendParam(link, "backurl", backUrl.getBackUrl());
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return new com.vivo.mobilead.util.DeepLinkResult(true, 0, null);
        } catch (Exception e) {
            return new com.vivo.mobilead.util.DeepLinkResult(false, 2, e.getMessage());
        }
    }

    /** Opens the advertised app's page in the app store. */
    public static boolean jumpToDetail(Context context, AdInfo ad, com.vivo.mobilead.model.AdClickInfo clickInfo) {
        if (context == null || ad == null || ad.getAdItem() == null || TextUtils.isEmpty(ad.getAdItem().getPackageName())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ad.getAdItem().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
