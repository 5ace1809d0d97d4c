package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.pool.ExpressWebController;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ExpressTemplate;

/**
 * The web render of an express ad: its web view loads the page of the ad's express template (with
 * the template's data), is shown once the page reports it rendered, and stops loading when the
 * controller is released.
 */
public class NativeExpressWebController extends ExpressWebController {

    public NativeExpressWebController(Context context, AdRequest request, ThemeStatusBroadcastReceiver themeReceiver, AdModel adModel) {
        super(context, request, themeReceiver);
        ExpressTemplate template = adModel != null ? adModel.getExpressTemplate() : null;
        if (template != null) {
            setUrl(template.getTemplateUrl());
            extraJson = template.getTemplateData();
        }
        visibility = View.VISIBLE;
    }

    @Override
    public void onProgress(int visibility) {
        if (webView != null) {
            webView.setVisibility(visibility);
        }
    }

    @Override
    public void onRelease() {
        if (webView != null) {
            webView.stop();
        }
    }
}
