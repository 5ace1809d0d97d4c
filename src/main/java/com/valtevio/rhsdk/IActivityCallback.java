package com.valtevio.rhsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle, as YDSDK passes it on to the plugins.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
