package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * An Application proxy named in the manifest meta-data; it hears the Application's lifecycle.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
