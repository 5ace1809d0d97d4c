/*
 * Handles URLs that a web view does not load itself, by opening them in a matching app or handing
 * them to the system as an intent, and reports each attempt. It also decides whether a request may
 * be served from FileCache. handleUrl is the main path: it filters the URL, asks openInApp
 * (through extractUrlParam) for a deep link, and otherwise starts a system intent. The shared
 * fields adInfo and sourceType must be set through their setters before handling, because every
 * report carries them.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.dispatch.ApkInstaller;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AppLinkResolver;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.io.InputStream;

class UrlHandler {

    private ReportParams adInfo;
    private boolean enabled = true;
    private int sourceType = 0;

    /**
     * Sends report 9120003, adding the exception text under a fixed key when an exception is
     * given; the caller's sourceType arrives here as recoverLevel.
     */
    private void reportError(Exception e, int app, int recoverLevel) {
        ReportParams2 params2 = new ReportParams2();
        if (e != null) {
            String errMsg = e.toString();
            params2.put(decrypt_string.decrypt(new int[]{7288, 23, 12}), errMsg);
        }

        ReportManager.report(9120003, adInfo, app, recoverLevel, params2);
    }

    /**
     * Returns true only when an app was actually launched; false tells handleUrl to use the
     * generic intent instead.
     */
    private boolean openInApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String deeplinkOrScheme = extractUrlParam(url);
        if (TextUtils.isEmpty(deeplinkOrScheme)) {
            return false;
        }
        Context context = PluginRuntime.getInstance().getAppContext();
        // Long.MAX_VALUE is passed straight through as the limit argument of the resolver.
        Intent launchIntent = AppLinkResolver.openFirstAvailableApp(context, deeplinkOrScheme,
                Long.MAX_VALUE);
        if (launchIntent == null) {
            return false;
        }
        context.startActivity(launchIntent);
        return true;
    }

    /**
     * Returns null when interception is off, the cache is disabled or the host is on the cache's
     * skip list; otherwise it returns whatever FileCache.open gives for the URI.
     */
    public Pair<? extends InputStream, StringUtil.StreamInfo> resolveUri(boolean hookMraid, Uri uri) {
        if (!hookMraid) {
            return null;
        }

        FileCache cache = FileCache.getInstance();
        if (!cache.isEnabled() || cache.matchesSkipHost(uri)) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{45960, 221, 230, 194, 251, 223, 237, 234, 222, 225, 237,
                            255, 204, 237, 228, 237, 239, 233, 252, 237}),
                    decrypt_string.decrypt(new int[]{61517, 40, 35, 44, 47, 33, 40, 29, 63, 34, 53, 52, 109, 112,
                            112, 109, 43, 44, 33, 62, 40, 109, 34, 63, 109, 56, 63, 36, 109, 61, 63, 40, 43, 36, 53,
                            109, 36, 35, 109, 47, 33, 44, 46, 38, 33, 36, 62, 57}));
            return null;
        }

        return cache.open(uri);
    }

    /**
     * 提取url参数
     */
    String extractUrlParam(String url) {
        // Returned when the URL lacks the marker substring or cannot be parsed; a URL that has the
        // marker but lacks the parameter yields null instead.
        String defaultValue = decrypt_string.decrypt(new int[]{35053});
        if (!url.contains(decrypt_string.decrypt(new int[]{48516, 233, 229, 246, 239, 225, 240, 190, 171, 171, 224,
                225, 240, 229, 237, 232, 247, 187, 237, 224, 185}))) {
            return defaultValue;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return defaultValue;
        }

        String deeplinkOrSchemes = uri.getQueryParameter(decrypt_string.decrypt(new int[]{10111, 22, 27}));
        return deeplinkOrSchemes;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Reports built later reuse this converted object, so call this before handleUrl.
     */
    public void setAdInfo(AdData2 adData) {
        this.adInfo = ReportParams.from(adData);
    }

    /**
     * Only the session is closed; url and needRecycle are not used here, and a null context or
     * session is silently ignored.
     */
    public void closeSession(ActionContext context, String url, boolean needRecycle) {
        if (context == null || context.getSession() == null) {
            return;
        }
        context.getSession().close();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns false only for empty or web-scheme URLs, so the web view loads them itself; every
     * other outcome, including failure, returns true to mark the URL as consumed.
     */
    public boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(url) || StringUtil.isWebScheme(uri)) {
            return false;
        }

        // Ignored schemes and a disabled handler are swallowed without any report or launch.
        if (StringUtil.isIgnoredScheme(uri) || !enabled) {
            return true;
        }
        // This 1/0 flag goes into every report and decides below whether installer flags are
        // added.
        int app = StringUtil.isAppUrl(url) ? 1 : 0;
        try {
            ReportManager.report(9120004, adInfo, app, sourceType, null);
            SdkLogger.log(decrypt_string.decrypt(new int[]{43986, 134, 160, 171, 242, 166, 189, 242, 189, 162, 183,
                    188, 242, 166, 186, 187, 160, 182, 242, 162, 179, 160, 166, 171, 242, 161, 177, 186, 183, 191,
                    183, 232, 242}) + url);

            if (openInApp(url)) {
                // opened by a matching app
            } else

            {
                String action = decrypt_string.decrypt(new int[]{61485, 76, 67, 73, 95, 66, 68, 73, 3, 68, 67, 89,
                        72, 67, 89, 3, 76, 78, 89, 68, 66, 67, 3, 123, 100, 104, 122});
                Intent intent = new Intent(action, uri);
                // The activity is started from the application context, which has no task of its
                // own, so a new task is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (app == 0) {
                    ApkInstaller.addFlagsIfAllowed(intent, null, url, true);
                }
                PluginRuntime.getInstance().getAppContext().startActivity(intent);
            }

            // Reached only if neither launch threw; any exception skips this success report and
            // goes to reportError.
            ReportManager.report(9120005, adInfo, app, sourceType, null);
            return true;
        } catch (Exception e) {
            reportError(e, app, sourceType);
            return true;
        }
    }
}
