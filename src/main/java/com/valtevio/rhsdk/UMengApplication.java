/*
 * Starts UMeng analytics from an application proxy lifecycle. On creation it logs a message, loads
 * UMengSDK settings from YDSDK's parameters, then sets UMeng logging and pre-initialises it; the
 * other callbacks do nothing.
 */
package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.commonsdk.UMConfigure;

public class UMengApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
        String TAG = decrypt_string.decrypt(new int[]{18936, 161, 188, 171, 188, 179});
        String msg = decrypt_string.decrypt(new int[]{57036, 153, 129, 169, 162, 171, 141, 188, 188, 160, 165, 175, 173, 184, 165, 163, 162, 236, 225, 225, 242, 236, 163, 162, 156, 190, 163, 180, 181, 143, 190, 169, 173, 184, 169});
        // Any exception is swallowed without logging, leaving UMeng uninitialised.
        try {
            Log.d(TAG, msg);
            // This must run first, because the next calls read debug mode, app key and channel
            // from UMengSDK.
            UMengSDK.getInstance().parseSDKParams(YDSDK.getInstance().getSDKParams());
            UMConfigure.setLogEnabled(UMengSDK.getInstance().isDEBUG_MODES());
            UMConfigure.preInit(YDSDK.getInstance().getApplication(), UMengSDK.getInstance().getAppKey(), UMengSDK.getInstance().getChannel());
        } catch (Exception e) {
        }
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }
}
