package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.DownloadResult;

/** Opens an ad's deep link or app, or finds the link that opens it; see DownloadResult for the types. */
public class ResultResolver {
    /** Codes of failed results. */
    static final int CODE_NO_TARGET = 1;
    static final int CODE_NOT_RESOLVABLE = 2;
    static final int CODE_START_FAILED = 3;

    private static boolean start(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static Intent launchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Throwable e) {
            return null;
        }
    }

    /** 1 when the deep link opened, else 2. */
    public static DownloadResult openDeepLink(String deepLink, AdBaseInfo info) {
        if (TextUtils.isEmpty(deepLink)) {
            return new DownloadResult(2, CODE_NO_TARGET, null);
        }
        boolean opened = start(DownloadGlobals.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)));
        return opened ? new DownloadResult(1, 0, deepLink) : new DownloadResult(2, CODE_START_FAILED, deepLink);
    }

    /** 3 when the installed app was launched, else 4. */
    public static DownloadResult launchByPackage(Context context, String packageName, AdBaseInfo info) {
        Intent intent = launchIntent(context, packageName);
        if (intent == null) {
            return new DownloadResult(4, CODE_NO_TARGET, packageName);
        }
        return start(context, intent) ? new DownloadResult(3, 0, packageName) : new DownloadResult(4, CODE_START_FAILED, packageName);
    }

    /** The deep link first, then the app: 1 or 3 when opened, 2 when a given link failed, else 4. */
    public static DownloadResult openAppOrDeepLink(AdBaseInfo info, String openUrl, String packageName) {
        DownloadResult result = openDeepLink(openUrl, info);
        if (result.getType() == 1) {
            return result;
        }
        DownloadResult launch = launchByPackage(DownloadGlobals.getContext(), packageName, info);
        if (launch.getType() == 3 || TextUtils.isEmpty(openUrl)) {
            return launch;
        }
        return result;
    }

    /** 5 with the URI when an app can open it, else 6. */
    public static DownloadResult openUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return new DownloadResult(6, CODE_NO_TARGET, null);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (DownloadUtils.isIntentResolvable(context, intent)) {
            return new DownloadResult(5, 0, uri.toString());
        }
        return new DownloadResult(6, CODE_NOT_RESOLVABLE, uri.toString());
    }

    /** The app market's page of the package: 5 with its link, or 6. */
    public static DownloadResult resolve(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new DownloadResult(6, CODE_NO_TARGET, null);
        }
        return openUri(context, Uri.parse("market://details?id=" + packageName));
    }

    public static DownloadResult resolve(Context context, AdBaseInfo info, String packageName) {
        return resolve(context, packageName);
    }

    /** 7 when the installed app was launched, 6 when it can't be. */
    public static DownloadResult launchInstalledApp(Context context, AdBaseInfo info, String packageName) {
        Intent intent = launchIntent(context, packageName);
        if (intent == null) {
            return new DownloadResult(6, CODE_NO_TARGET, packageName);
        }
        return start(context, intent) ? new DownloadResult(7) : new DownloadResult(6, CODE_START_FAILED, packageName);
    }

    /** Opens a quick-app link; true when an app took it. */
    public static boolean openQuickApp(Context context, String url) {
        return !TextUtils.isEmpty(url) && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
