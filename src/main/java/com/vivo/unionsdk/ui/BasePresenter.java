package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A platform page that shows one dialog over the host activity: the dialog opens on create and is
 * shown again on resume; closing the page finishes the host.
 */
public abstract class BasePresenter extends BaseActivityDelegate {
    protected BasePresenter(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        showDialog();
    }

    /**
     * The requested orientation of the page (ActivityInfo values); -1 leaves it to the host.
     */
    @Override
    protected void forcePortrait() {
        int orientation = getOrientation();
        if (orientation >= 0) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Shows the page's dialog.
     */
    protected void showDialog() {
    }

    /**
     * True when the page keeps the back key (its dialog can't be dismissed that way).
     */
    public boolean consumesBackKey() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return consumesBackKey();
    }

    protected int getOrientation() {
        return -1;
    }

    protected void close() {
        finish();
    }
}
