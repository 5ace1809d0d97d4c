package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * The platform pages' base, as the pay, error and exit pages use it: hostActivity is the host
 * activity, pageParams the page's params and hostPackageName the game's package; showPage shows
 * the dialog, onPageResume runs on resume, onPageDestroy on destroy, keepsBackKey keeps the back
 * key, pageOrientation gives the orientation and closePage() closes the page.
 */
public abstract class PlatformDialogPage extends BasePresenter {
    protected final Activity hostActivity;
    protected final Map<String, String> pageParams;
    protected final String hostPackageName;

    protected PlatformDialogPage(Activity activity, Map<String, String> params) {
        super(activity, params);
        hostActivity = activity;
        pageParams = params;
        hostPackageName = activity.getPackageName();
        com.vivo.unionsdk.q.PageResultChannel.getInstance().start(activity, params);
    }

    @Override
    protected final void showDialog() {
        showPage();
    }

    @Override
    protected final void onResume() {
        onPageResume();
    }

    @Override
    protected final void onDestroy() {
        onPageDestroy();
    }

    @Override
    public final boolean consumesBackKey() {
        return keepsBackKey();
    }

    @Override
    protected final int getOrientation() {
        return pageOrientation();
    }

    protected void showPage() {
    }

    protected void onPageResume() {
    }

    protected void onPageDestroy() {
    }

    public boolean keepsBackKey() {
        return false;
    }

    protected int pageOrientation() {
        return -1;
    }

    protected void closePage() {
        close();
    }
}
