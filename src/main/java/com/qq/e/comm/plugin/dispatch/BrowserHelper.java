/*
 * Checks whether a URL kept in the plugin data store, with a fixed default, can be opened.
 * openInBrowser builds a fixed-action intent for it and returns true only when resolveActivity
 * finds a default handler; it never starts the activity. resolveActivity returns null when the
 * context, intent or package manager is null.
 */
package com.qq.e.comm.plugin.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class BrowserHelper {

    public static ResolveInfo resolveActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return null;
        }
        return manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static boolean openInBrowser(Context context) {
        PluginRuntime pr = PluginRuntime.getInstance();
        String url = pr.getDataStore().getString(decrypt_string.decrypt(new int[]{4395,90,74,77,71}), decrypt_string.decrypt(new int[]{39430,110,103,118,60,41,41,103,118,118,41}));
        Intent intent =
                new Intent(decrypt_string.decrypt(new int[]{48113,144,159,149,131,158,152,149,223,152,159,133,148,159,133,223,144,146,133,152,158,159,223,167,184,180,166}));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        boolean ret = false;
        // Any exception during parsing or resolution leaves ret false.
        try {
            intent.setData(Uri.parse(url));
            if (resolveActivity(context, intent) != null) {
                ret = true;
            }
        } catch (Exception ignored) {
        }

        return ret;
    }
}
