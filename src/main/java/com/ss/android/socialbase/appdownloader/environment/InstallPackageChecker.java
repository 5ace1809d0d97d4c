package com.ss.android.socialbase.appdownloader.environment;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.appdownloader.intent.JsonIntentBuilder;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;

import org.json.JSONObject;

/** Whether an installer entry of the settings can run on this device. */
public class InstallPackageChecker {

    /** The entry's intent (as JsonIntentBuilder reads it) resolves to an activity here. */
    public static boolean isSupported(JSONObject item) {
        Context context = DownloadServiceHub.getContext();
        if (context == null || item == null) {
            return false;
        }
        Intent intent = new JsonIntentBuilder(context, null, "", item).createIntent();
        try {
            return intent != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Throwable e) {
            return false;
        }
    }
}
