package com.ss.android.downloadlib.jump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdBaseInfo;

import org.json.JSONObject;

/** Opens the links of an ad (landing pages, market pages, deep links) from an activity. */
public class LinkJumper {

    static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Opens the ad's deep link (the caller reports the outcome with the extra JSON). */
    public static boolean openDeepLink(Context context, AdBaseInfo info, String link, JSONObject extra, boolean report, int clickType) {
        return open(context, link);
    }

    public static boolean openDeepLinkWithParams(Activity activity, String url, long adId, String data, String extra) {
        return open(activity, TextUtils.isEmpty(data) ? url : data);
    }

    public static boolean openMarketLink(Activity activity, String url, long adId, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
            try {
                activity.startActivity(intent);
                return true;
            } catch (Throwable ignored) {
                // The named market is missing: any app that takes the link.
            }
        }
        return open(activity, url);
    }

    public static boolean openUrlWithParams(Activity activity, String url, long adId, String params) {
        return open(activity, url);
    }

    /** Launches the installed app of the package. */
    public static boolean openPackageLink(Activity activity, String packageName, long adId) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean openUrl(Activity activity, String url, long adId) {
        return open(activity, url);
    }

    /** The deep link when it opens, else the download link. */
    public static boolean openDownloadDeepLink(Activity activity, String downloadUrl, long downloadId, String deepLink, boolean fallback) {
        if (open(activity, deepLink)) {
            return true;
        }
        return fallback && open(activity, downloadUrl);
    }

    /** Opens the download link, after the user confirms it in a dialog when asked to; the dialog closes the activity. */
    public static void openDownloadLink(final Activity activity, final String downloadUrl, long downloadId, boolean withDialog) {
        if (!withDialog || activity == null) {
            open(activity, downloadUrl);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(downloadUrl)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(activity, downloadUrl);
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                })
                .show();
    }
}
