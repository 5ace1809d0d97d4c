package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * Opens the platform app's and the game center's pages by deep link.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";
    static final String PLATFORM_PACKAGE = "com.vivo.sdkplugin";
    static final String GAME_CENTER_PACKAGE = "com.vivo.game";

    /**
     * Returns false when no installed app opens the link.
     */
    private static boolean startLink(Activity activity, String url, String targetPackage, String callerPackage, Map<String, String> params) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
            intent.setPackage(targetPackage);
            intent.putExtra("fromPackage", callerPackage);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.w(TAG, "cannot open " + url + ": " + e);
            return false;
        }
    }

    /**
     * Opens the page in the platform app; without it, the page opens in the SDK's own host
     * activity inside the game, with the params as its extras.
     */
    public static boolean jumpToClientActivity(Activity activity, String url, String callerPackage, Map<String, String> params) {
        if (startLink(activity, url, PLATFORM_PACKAGE, callerPackage, params) || activity == null) {
            return activity != null;
        }
        Intent intent = new Intent(activity, PluginActivity.class);
        intent.setData(Uri.parse(url == null ? "" : url));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        activity.startActivity(intent);
        return true;
    }

    public static boolean jumpToGameCenter(Activity activity, String url, String callerPackage, Map<String, String> params) {
        return startLink(activity, url, GAME_CENTER_PACKAGE, callerPackage, params);
    }

    public static boolean jumpTo(Activity activity, String url, String callerPackage, Map<String, String> params) {
        return jumpToClientActivity(activity, url, callerPackage, params);
    }

    /**
     * Opens a platform page by its type through the platform app's service.
     */
    public static void jumpTo(Activity activity, int jumpType, String callerPackage, Map<String, String> params) {
        CommandClient.getInstance().sendCommandToServer(callerPackage, new JumpCommand(activity, jumpType, params));
    }
}
