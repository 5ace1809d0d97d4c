package com.ss.android.downloadlib.jump;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

/** Opens a URL from outside an activity (a deep link is tried first when given). */
public class SchemeJumper {

    public static boolean openUrl(String url) {
        return LinkJumper.open(DownloadGlobals.getContext(), url);
    }

    public static boolean openUrl(String url, String deepLink) {
        return LinkJumper.open(DownloadGlobals.getContext(), deepLink) || openUrl(url);
    }
}
