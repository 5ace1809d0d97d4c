package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A screen of the SDK that runs inside a host activity (PluginActivity), which hands its
 * lifecycle calls on. params are the extras the screen was opened with.
 */
public abstract class BaseActivityDelegate {
    protected final Activity activity;
    protected final Map<String, String> params;

    protected BaseActivityDelegate(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    /**
     * Screens that only work upright override this.
     */
    protected void forcePortrait() {
    }

    protected void onCreate() {
        forcePortrait();
    }

    protected void onResume() {
    }

    protected void onDestroy() {
    }

    /**
     * True when the screen handled the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Called by the host activity. */
    public final void dispatchCreate() {
        onCreate();
    }

    /** Called by the host activity. */
    public final void dispatchResume() {
        onResume();
    }

    /** Called by the host activity. */
    public final void dispatchDestroy() {
        onDestroy();
    }

    /** Called by the host activity. */
    public final void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
