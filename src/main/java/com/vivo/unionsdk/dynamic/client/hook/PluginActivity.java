package com.vivo.unionsdk.dynamic.client.hook;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebPageActivity;
import com.vivo.unionsdk.ui.BaseActivityDelegate;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * The host activity the SDK's own screens run in: it turns its string extras into the screen's
 * params and hands its lifecycle to the screen (the in-SDK web page, or the platform dialog page
 * EXTRA_PAGE names). Account callbacks
 * registered from it get no login report of their own.
 */
public class PluginActivity extends Activity {
    /** Extra naming the page class to show, e.g. com.vivo.sdkplugin.dialog.PaymentDialog. */
    public static final String EXTRA_PAGE = "page";
    private BaseActivityDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        delegate = createPage(params.remove(EXTRA_PAGE), params);
        delegate.dispatchCreate();
    }

    /**
     * The page named by EXTRA_PAGE (a platform dialog page of the SDK), else the web page.
     */
    private BaseActivityDelegate createPage(String pageClass, Map<String, String> params) {
        if (pageClass != null && pageClass.startsWith("com.vivo.sdkplugin.dialog.")) {
            try {
                Class<?> page = Class.forName(pageClass);
                if (BaseActivityDelegate.class.isAssignableFrom(page)) {
                    return (BaseActivityDelegate) page.getConstructor(Activity.class, Map.class).newInstance(this, params);
                }
            } catch (Exception e) {
                LOG.e("PluginActivity", "no page " + pageClass, e);
            }
        }
        return new WebPageActivity(this, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.dispatchResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (delegate != null) {
            delegate.dispatchDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (delegate == null || !delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (delegate != null) {
            delegate.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
