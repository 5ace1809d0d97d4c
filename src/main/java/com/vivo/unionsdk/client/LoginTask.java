package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.manager.CookieCallback;
import com.vivo.unionsdk.manager.CookieSyncManager2;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Standalone login, off the main thread: puts the saved login cookies back, then lets
 * LoginDispatch decide on the UI thread between the saved session and the login page.
 */
class LoginTask extends SafetyTask {
    final StandaloneUnionSdk client;
    final Activity activity;

    LoginTask(StandaloneUnionSdk client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        CookieSyncManager2.getInstance(activity).syncCookies(new CookieCallback() {
            @Override
            public void onSyncFinished() {
                ThreadUtils.runOnUiThread(new LoginDispatch(LoginTask.this));
            }
        });
    }
}
