/*
 * Opens a URL from the page in one of several ways. handle pulls a url and an open type from the
 * params and hands them to openUrl. openUrl compares the type with three fixed names to choose a
 * landing page, the external browser, or loading inside the current context. One instance, created
 * on first use, is shared through the holder class.
 */
package com.qq.e.comm.plugin.download.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dispatch.IntentLauncher;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONObject;

public class UrlHandler extends AbstractAction {

    private UrlHandler() {
    }

    private final static class InstanceHolder {
        final static UrlHandler INSTANCE = new UrlHandler();
    }

    public static UrlHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String name() {
        return decrypt_string.decrypt(new int[]{49010, 30, 29, 19, 22, 39, 32, 62});
    }

    @Override
    public void handle(ActionContext context, RouteRequest request) {
        JSONObject params = request.getParams();
        // Without params or a url key, the request is logged and dropped.
        if (params == null || !params.has(decrypt_string.decrypt(new int[]{30600, 253, 250, 228}))) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{47010, 235, 204, 212, 205, 201, 199, 224, 208, 205, 213, 209, 199, 208, 234, 195, 204, 198, 206, 199, 208, 130, 213, 203, 214, 202, 130, 203, 206, 206, 199, 197, 195, 206, 130, 210, 195, 208, 195, 209, 142, 208, 199, 211, 215, 199, 209, 214, 152}) + request);
            return;
        }
        String url = params.optString(decrypt_string.decrypt(new int[]{30600, 253, 250, 228}));
        // A missing type yields an empty string, which matches none of the names in openUrl and so
        // opens the browser.
        String type = params.optString(decrypt_string.decrypt(new int[]{61661, 191, 175, 178, 170, 174, 184, 175, 169, 164, 173, 184}));
        openUrl(context, url, type);
    }

    public void openUrl(ActionContext context, String url, String type) {
        // equals is called on the constant, so a null type does not throw and falls through to the
        // final branch. The second branch and the default branch both open the browser, so an
        // unrecognized type behaves like the browser type.
        if (decrypt_string.decrypt(new int[]{17865, 160, 167, 167, 172, 187, 171, 187, 166, 190, 186, 172, 187}).equals(type)) {
            IntentLauncher.openLandingPage(url, null);
        } else if (decrypt_string.decrypt(new int[]{54357, 34, 48, 55, 38, 60, 33, 48}).equals(type)) {
            IntentLauncher.openBrowser(url);
        } else if (decrypt_string.decrypt(new int[]{58612, 152, 155, 149, 144, 129, 134, 152}).equals(type)) {
            // The URL loads in the context's own view instead of launching an outside page.
            context.loadUrl(url);
        } else {
            IntentLauncher.openBrowser(url);
        }
    }
}
