// Stand-in for the UniAd ad aggregator (com.uniadsdk), which is not rebuilt: the splash base
// activity. It asks its subclass to show the splash ad once created, and goToMainAcivity starts the
// given activity and closes the splash.
package com.uniadsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSplash();
    }

    public abstract void showSplash();

    public void goToMainAcivity(Activity activity, Class<?> target) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }
}
