package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.click.handler.DownloadHandler;
import com.bytedance.sdk.openadsdk.core.click.ui.AdInfoViewBuilder;
import com.bytedance.sdk.openadsdk.core.click.ui.ResumableDownloadHandler;
import com.bytedance.sdk.openadsdk.core.click.ui.WebDownloadHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** Makes the download handler of an ad: an app download when the ad carries valid app info, else one run from its landing page. */
public final class DownloadHandlerFactory {
    private DownloadHandlerFactory() {
    }

    public static DownloadHandler create(Context context, AdModel model, String tag) {
        if (AdInfoViewBuilder.isValidAppInfo(model)) {
            return new ResumableDownloadHandler(context, model, tag);
        }
        return new WebDownloadHandler(context, model, tag);
    }

    public static DownloadHandler createHandler(Context context, AdModel model, String tag) {
        return create(context, model, tag);
    }

    /** A handler for a page that names its own download link (a template or a landing page). */
    public static DownloadHandler create(Context context, String url, AdModel model, String tag) {
        return createUrlHandler(context, url, model, tag);
    }

    /** A handler for one download link of the ad, run from its page. */
    public static DownloadHandler createUrlHandler(Context context, String url, AdModel model, String tag) {
        WebDownloadHandler handler = new WebDownloadHandler(context, model, tag);
        handler.setDownloadUrl(url);
        return handler;
    }
}
